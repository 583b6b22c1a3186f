// Stand-in for Minecraft 1.21.1's Direction: the constant the mod sends.
package net.minecraft.core;

public enum Direction {
    DOWN
}
