// Stand-in for Minecraft 1.21.1's Packet: a vanilla packet.
package net.minecraft.network.protocol;

public interface Packet {
}
