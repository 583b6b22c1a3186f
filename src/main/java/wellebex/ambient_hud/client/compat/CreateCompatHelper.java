/*
 * Thin bridge to Create's ToolboxHandler that returns the player's toolbox reach and the distance
 * measure from the player's position to a block position.
 */
package wellebex.ambient_hud.client.compat;

import com.simibubi.create.content.equipment.toolbox.ToolboxHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class CreateCompatHelper {
    public static double getMaxRange(Player player) {
        return ToolboxHandler.getMaxRange(player);
    }

    public static double getDistanceSq(Player player, BlockPos pos) {
        return ToolboxHandler.distance(player.position(), pos);
    }
}
