/*
 * Static pass-throughs that return the player's main-hand and offhand stacks from the Player
 * methods of the same names.
 */
package wellebex.ambient_hud.core;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SlotHelper {
    public static ItemStack getMainHandItem(Player player) {
        return player.getMainHandItem();
    }

    public static ItemStack getOffhandItem(Player player) {
        return player.getOffhandItem();
    }
}
