/*
 * Checks the air bar and the mount-health bar that takes its place once air is full.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AirBarTest {
    static double widest(int color) {
        return Host.fills(color).stream().mapToDouble(d -> d.w()).max().orElse(0);
    }

    @Test
    void airUnderWaterThenHurtMountWithFullAir() throws Exception {
        Host.boot();
        Host.run("air 150", "tick 2");
        // Air 150 of 300 is half the 88 px fill, so the widest row is 44.
        assertEquals(44, widest(0xFF566AE8));
        Host.run("air 300", "ride 10 20", "tick 2");
        assertEquals(44, widest(0xFFD94B4B));
        assertEquals(0, widest(0xFF566AE8));
    }
}
