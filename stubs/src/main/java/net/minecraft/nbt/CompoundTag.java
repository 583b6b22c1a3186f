// Stand-in for Minecraft 1.21.1's CompoundTag: named tags and int arrays in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** An absent or non-compound key gives a new empty tag, as in the game. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, value);
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof int[] value ? value : new int[0];
    }
}
