// Stand-in for Ars Nouveau's ManaUtil: each player's mana, as the host sets it.
package com.hollingsworth.arsnouveau.api.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ManaUtil {
    public static final Map<Player, Double> CURRENT = new HashMap<>();
    public static final Map<Player, Integer> MAX = new HashMap<>();

    public static double getCurrentMana(Player player) {
        return CURRENT.getOrDefault(player, 0.0);
    }

    public static int getMaxMana(Player player) {
        return MAX.getOrDefault(player, 0);
    }
}
