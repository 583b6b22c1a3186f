// Stand-in for Create's ToolboxHandler: the toolbox reach, as the host sets it, and the squared distance
// from a position to a toolbox block's centre.
package com.simibubi.create.content.equipment.toolbox;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ToolboxHandler {
    public static double maxRange;

    public static double getMaxRange(Player player) {
        return maxRange;
    }

    public static double distance(Vec3 location, BlockPos pos) {
        return location.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
