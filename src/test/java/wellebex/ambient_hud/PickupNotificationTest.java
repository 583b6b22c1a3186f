/*
 * Checks pickup notices end to end. The server packet names the stack and slot, the matching
 * card's key shows in yellow, and repeated pickups of one item add up. A pickup beyond the hotbar
 * shows as the "E" card. Notices expire, and none are made while a boss bar is shown.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.client.PickupNotifier;

class PickupNotificationTest {
    static boolean yellowKey(String key) {
        // Compares only the RGB bits, so a key whose alpha is lowered by fading still matches.
        return Host.texts(key).stream().anyMatch(d -> (d.color() & 0xFFFFFF) == 0xFFF000);
    }

    @Test
    void pickupShowsOnItsSlotAddsUpExpiresAndHidesDuringBoss() throws Exception {
        Host.boot();
        String out = Host.run("tick", "pickup diamond 2", "tick 2");
        assertTrue(out.contains("packet server->client S2CPickupNotificationPacket[stack=2 minecraft:diamond, slot=0]"));
        // Slot 0 is labelled with key "1".
        assertTrue(yellowKey("1"));
        Host.run("pickup diamond 3", "tick");
        assertEquals(5, PickupNotifier.getNotificationForHotbarSlot(0).stack.getCount());

        // With a full hotbar and the carousel hidden, the first frame after the packet shows the "E" card.
        Host.run("tick 100", "give 1 bread", "give 2 torch", "give 3 stone", "give 4 dirt", "give 5 apple",
                "give 6 bow", "give 7 arrow", "give 8 shears");
        out = Host.run("pickup cobblestone 12", "tick 8");
        // Slot 9 is the first slot past the hotbar, used because all nine hotbar slots are full.
        assertTrue(out.contains("S2CPickupNotificationPacket[stack=12 minecraft:cobblestone, slot=9]"));
        assertTrue(yellowKey("E"));
        assertEquals(1, Host.draws(d -> d.kind().equals("item") && d.what().equals("12 minecraft:cobblestone")).size());
        assertTrue(Host.draws(d -> d.kind().equals("item") && d.what().endsWith("minecraft:bread")).isEmpty());

        Host.run("tick 70");
        assertFalse(PickupNotifier.hasAny());
        assertFalse(yellowKey("E"));

        Host.run("boss red 1 Wither", "pickup arrow", "tick");
        assertFalse(PickupNotifier.hasAny());
    }
}
