// Stand-in for Minecraft 1.21.1's LerpingBossEvent: a boss bar as the client holds it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(Component name, float progress, BossBarColor color) {
        super(name, color);
        setProgress(progress);
    }
}
