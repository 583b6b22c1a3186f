/*
 * Drives the health bar through damage, absorption, status effects, freezing and full health,
 * reading the fills on its row at y 308 between x 250 and 390. The main fill is the first fill
 * whose colour is not the grey tail. The tail lags behind a drop. While food shows, the health
 * fills are stencilled and the food track is not.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics.Draw;

class HealthBarTest {
    static final int TAIL = 0xFFC6C1C0;

    static List<Draw> healthFills() {
        return Host.draws(d -> d.kind().equals("fill") && d.y() == 308 && d.x() > 250 && d.x() < 390);
    }

    static Draw main() {
        // Throws when only tail fills or none are on the row, so any assertion through main() also
        // fails while the bar is hidden.
        return healthFills().stream().filter(d -> d.color() != TAIL).findFirst().orElseThrow();
    }

    @Test
    void fillFollowsHealthWithTailEffectsStencilAndFade() throws Exception {
        Host.boot();
        Host.run("health 10", "food 10", "tick 2");
        assertEquals(62, main().w()); // half of 126, trimmed to an even leftover
        assertTrue(healthFills().stream().allMatch(Draw::stencil));
        assertTrue(Host.draws(d -> d.what().contains("food_track")).stream().noneMatch(Draw::stencil));

        Host.run("health 4", "tick 4");
        // 4 of 20 gives 25.2 of 126, so 25. That leaves 101, which is odd, so one more px is
        // trimmed to give 24.
        assertEquals(24, main().w());
        assertEquals(62, Host.fills(TAIL).get(0).w()); // the grey tail still lags

        Host.run("absorption 10", "tick");
        assertEquals(62, Host.fills(0xFFE3AB00).get(0).w()); // measured against max health
        Host.run("effect wither", "tick");
        assertTrue((main().color() >> 16 & 0xFF) <= 0x4A); // near-black to dark purple, not red
        Host.run("effect poison", "tick");
        assertTrue((main().color() >> 8 & 0xFF) > (main().color() >> 16 & 0xFF)); // green
        Host.run("absorption 0", "effect none", "frozen 140", "tick");
        assertTrue((main().color() & 0xFF) > (main().color() >> 16 & 0xFF)); // blue

        // With hideHealthWhenFull on, a full bar has faded out after 50 ticks.
        Host.run("frozen 0", "health 20", "tick 50");
        assertTrue(healthFills().isEmpty());
        Host.run("config hideHealthWhenFull false", "tick");
        // With that option off, the full bar spans all 126 px.
        assertEquals(126, main().w());
    }
}
