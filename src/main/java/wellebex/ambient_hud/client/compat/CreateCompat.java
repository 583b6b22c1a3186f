/*
 * Reports whether a player's slot is linked to a Create toolbox and whether that toolbox is within
 * reach. The link position is read from the player's persistent NBT under CreateToolboxData, keyed
 * by the slot number as a string. A missing piece, or any exception while reading or measuring,
 * yields NOT_LINKED. Create's own classes are reached only through CreateCompatHelper, and only
 * after the loaded check passes.
 */
package wellebex.ambient_hud.client.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class CreateCompat {
    /**
     * null means the mod list has not been checked yet; the result is kept after the first call.
     */
    private static Boolean createLoaded = null;

    public static boolean isCreateLoaded() {
        if (createLoaded == null) {
            createLoaded = ModList.get().isLoaded("create");
        }
        return createLoaded;
    }

    public static ToolboxLinkStatus getLinkStatus(Player player, int slotIndex) {
        if (!isCreateLoaded() || player == null) {
            return ToolboxLinkStatus.NOT_LINKED;
        }

        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.contains("CreateToolboxData")) {
            return ToolboxLinkStatus.NOT_LINKED;
        }

        CompoundTag toolboxData = persistentData.getCompound("CreateToolboxData");
        String slotKey = String.valueOf(slotIndex);
        if (!toolboxData.contains(slotKey)) {
            return ToolboxLinkStatus.NOT_LINKED;
        }

        CompoundTag slotData = toolboxData.getCompound(slotKey);
        if (!slotData.contains("Pos")) {
            return ToolboxLinkStatus.NOT_LINKED;
        }

        try {
            BlockPos pos = NbtUtils.readBlockPos(slotData, "Pos").orElse(null);
            if (pos == null) {
                return ToolboxLinkStatus.NOT_LINKED;
            }
            double maxRange = CreateCompatHelper.getMaxRange(player);
            double distanceSq = CreateCompatHelper.getDistanceSq(player, pos);
            
            // The helper's distance value is compared against maxRange squared; with a range of
            // 10, values under 100 count as in range.
            if (distanceSq < maxRange * maxRange) {
                return ToolboxLinkStatus.LINKED_IN_RANGE;
            } else {
                return ToolboxLinkStatus.LINKED_OUT_OF_RANGE;
            }
        } catch (Exception e) {
            return ToolboxLinkStatus.NOT_LINKED;
        }
    }

    public enum ToolboxLinkStatus {
        NOT_LINKED,
        LINKED_IN_RANGE,
        LINKED_OUT_OF_RANGE
    }
}
