// Stand-in for Minecraft 1.21.1's Slot: a slot of a menu, by its index in the menu.
package net.minecraft.world.inventory;

public class Slot {
    public final int index;

    public Slot(int index) {
        this.index = index;
    }
}
