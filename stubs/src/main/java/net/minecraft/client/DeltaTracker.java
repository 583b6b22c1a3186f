// Stand-in for Minecraft 1.21.1's DeltaTracker: the frame timing handed to GUI layers (the mod reads none of it).
package net.minecraft.client;

public interface DeltaTracker {
}
