/*
 * Checks when the mount's health takes the air bar's place: only with full air, while riding a
 * mount below its full health.
 */
package wellebex.ambient_hud.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

class AirBarRulesTest {
    static final int AIR = 0xFF566AE8, MOUNT = 0xFFD94B4B;

    @Test
    void mountHealthOnlyWithFullAirAndAHurtMount() throws Exception {
        Host.boot();
        Host.run("ride 10 20", "air 150", "tick 2");
        assertTrue(Host.fills(MOUNT).isEmpty());
        assertFalse(Host.fills(AIR).isEmpty());
        // Air 300 is full, but a mount at 20 of 20 is not hurt, so there is no mount bar.
        Host.run("air 300", "ride 20 20", "tick 2");
        assertTrue(Host.fills(MOUNT).isEmpty());
        Host.run("ride 5 20", "tick 2");
        assertFalse(Host.fills(MOUNT).isEmpty());
        Host.run("dismount", "tick 2");
        assertTrue(Host.fills(MOUNT).isEmpty());
    }
}
