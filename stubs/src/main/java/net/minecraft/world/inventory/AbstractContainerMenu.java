// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: an open container and its id.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public final int containerId;

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
