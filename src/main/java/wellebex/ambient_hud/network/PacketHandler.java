package wellebex.ambient_hud.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketHandler {

    /**
     * Listens on the mod event bus (see AmbientHud). Pickup notifications go to the client, offhand
     * swaps to the server.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(S2CPickupNotificationPacket.TYPE, S2CPickupNotificationPacket.STREAM_CODEC,
                S2CPickupNotificationPacket::handle);
        registrar.playToServer(SwapOffhandSlotPacket.TYPE, SwapOffhandSlotPacket.STREAM_CODEC,
                SwapOffhandSlotPacket::handle);
    }
}
