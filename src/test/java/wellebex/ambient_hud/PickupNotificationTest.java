package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.client.PickupNotifier;

class PickupNotificationTest {
    static boolean yellowKey(String key) {
        return Host.texts(key).stream().anyMatch(d -> (d.color() & 0xFFFFFF) == 0xFFF000);
    }

    @Test
    void pickupShowsOnItsSlotAddsUpExpiresAndHidesDuringBoss() throws Exception {
        Host.boot();
        String out = Host.run("tick", "pickup diamond 2", "tick 2");
        assertTrue(out.contains("packet server->client S2CPickupNotificationPacket[stack=2 minecraft:diamond, slot=0]"));
        assertTrue(yellowKey("1"));
        Host.run("pickup diamond 3", "tick");
        assertEquals(5, PickupNotifier.getNotificationForHotbarSlot(0).stack.getCount());

        out = Host.run("give 20 arrow", "pickup arrow", "tick 8");
        assertTrue(out.contains("S2CPickupNotificationPacket[stack=1 minecraft:arrow, slot=20]"));
        assertTrue(yellowKey("E"));

        Host.run("tick 70");
        assertFalse(PickupNotifier.hasAny());
        assertFalse(yellowKey("E"));

        Host.run("boss red 1 Wither", "pickup arrow", "tick");
        assertFalse(PickupNotifier.hasAny());
    }
}
