// Stand-in for Minecraft 1.21.1's LerpingBossEvent: a boss bar as the client holds it.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress, BossBarColor color) {
        super(id, name, color);
        setProgress(progress);
    }
}
