// Stand-in for Minecraft 1.21.1's LocalPlayer: the client-side player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Inventory inventory) {
        super(inventory);
    }
}
