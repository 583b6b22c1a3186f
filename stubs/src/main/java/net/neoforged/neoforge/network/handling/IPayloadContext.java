// Stand-in for NeoForge 21.1's IPayloadContext: the receiving side's player and its game thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void enqueueWork(Runnable work);

    Player player();
}
