/*
 * Sets experience level and progress through Host commands and checks the width of the experience
 * fill (0xFF569665) and its tail (0xFF7EB88A) on row 357, where full progress is 512 px.
 */
package wellebex.ambient_hud.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

class ExperienceBarRulesTest {
    static float fill() {
        // The widest fill of that colour on row 357, or 0 when none is drawn.
        return (float) Host.fills(0xFF569665).stream().filter(d -> d.y() == 357).mapToDouble(d -> d.w()).max().orElse(0);
    }

    @Test
    void levelGainRestartsFromEmptyLossSnapsAndDrainLeavesATail() throws Exception {
        Host.boot();
        Host.run("config expVisibilityMode ALWAYS_SHOW", "xp 5 0.8", "tick 12");
        assertEquals(409, fill()); // 512 * 0.8

        Host.run("xp 6 0.8", "tick");
        assertTrue(fill() < 409); // refills from 0
        assertFalse(Host.texts("Level 6 reached").isEmpty());

        // 512 * 0.3 = 153.6, drawn as 153.
        Host.run("tick 12", "xp 5 0.3", "tick");
        assertEquals(153, fill()); // no animation down to the lost level
        assertTrue(Host.fills(0xFF7EB88A).isEmpty());

        Host.run("xp 5 0.1", "tick"); // the tail shows while the progress drops
        assertTrue(fill() < 153);
        assertEquals(153, Host.fills(0xFF7EB88A).stream().filter(d -> d.y() == 357).findFirst().orElseThrow().w());
        Host.run("tick");
        assertTrue(Host.fills(0xFF7EB88A).isEmpty());
    }
}
