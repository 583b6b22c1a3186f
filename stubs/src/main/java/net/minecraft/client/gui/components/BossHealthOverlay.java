// Stand-in for Minecraft 1.21.1's BossHealthOverlay: the client's boss bars. events is public here, as the
// mod's access transformer makes it in the game.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    public final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();
}
