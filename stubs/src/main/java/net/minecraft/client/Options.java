// Stand-in for Minecraft 1.21.1's Options: the hidden-GUI flag and the key mappings the mod reads,
// bound to the game's default keys (1-9, F).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public boolean hideGui;
    public final KeyMapping keySwapOffhand = new KeyMapping(GLFW.GLFW_KEY_F);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];

    public Options() {
        for (int i = 0; i < 9; i++) {
            keyHotbarSlots[i] = new KeyMapping(GLFW.GLFW_KEY_1 + i);
        }
    }
}
