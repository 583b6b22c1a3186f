// Stand-in for Minecraft 1.21.1's NbtUtils: a block position stored as an int array of three.
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class NbtUtils {
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] xyz = tag.getIntArray(key);
        return xyz.length == 3 ? Optional.of(new BlockPos(xyz[0], xyz[1], xyz[2])) : Optional.empty();
    }
}
