// Stand-in for Minecraft 1.21.1's Screen: an open screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
