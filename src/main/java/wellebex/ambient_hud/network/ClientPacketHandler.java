/*
 * Client-side end of the pickup packet, which passes the decoded stack and slot number to
 * PickupNotifier.triggerNotification.
 */
package wellebex.ambient_hud.network;

import wellebex.ambient_hud.client.PickupNotifier;

public class ClientPacketHandler {

    public static void handlePickupNotification(S2CPickupNotificationPacket pkt) {
        PickupNotifier.triggerNotification(pkt.stack(), pkt.slot());
    }
}
