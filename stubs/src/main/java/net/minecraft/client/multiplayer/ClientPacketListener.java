// Stand-in for Minecraft 1.21.1's ClientPacketListener: the connection; the host records each vanilla packet sent.
package net.minecraft.client.multiplayer;

import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    public void send(Packet packet) {
        Main.record("packet client->server " + packet);
    }
}
