// Stand-in for Minecraft 1.21.1's ClickType: the click the mod makes.
package net.minecraft.world.inventory;

public enum ClickType {
    SWAP
}
