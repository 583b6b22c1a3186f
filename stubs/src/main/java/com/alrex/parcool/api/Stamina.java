// Stand-in for ParCool's Stamina API: a player's stamina, as the host sets it.
package com.alrex.parcool.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class Stamina {
    public static final Map<Player, Stamina> OF_PLAYER = new HashMap<>();
    public int value;
    public int maxValue;

    public static Stamina get(Player player) {
        return OF_PLAYER.get(player);
    }

    public int getValue() {
        return value;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
