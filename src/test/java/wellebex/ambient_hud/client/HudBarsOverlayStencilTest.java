/*
 * Checks that health fills are stencilled only while the food bar that serves as their mask is
 * visible, and that stencil testing is off again once the frame is drawn.
 */
package wellebex.ambient_hud.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import wellebex.ambient_hud.Host;

class HudBarsOverlayStencilTest {
    static boolean healthStencilled() {
        return Host.draws(d -> d.kind().equals("fill") && d.y() == 308).stream().allMatch(d -> d.stencil());
    }

    @Test
    void stencilTestOnlyWhileTheFoodMaskShowsAndOffAfterTheHealthBar() throws Exception {
        Host.boot();
        Host.run("health 10", "tick 50"); // full food has faded: no mask
        assertFalse(Host.draws(d -> d.kind().equals("fill") && d.y() == 308).isEmpty());
        assertFalse(healthStencilled());

        Host.run("food 10", "tick");
        assertTrue(healthStencilled());
        // Checked after the frame, because a stencil test left enabled in OpenGL would also apply
        // to everything drawn later.
        assertFalse(GL11.glIsEnabled(GL11.GL_STENCIL_TEST));
        Host.run("config showFoodBar false", "tick");
        assertFalse(healthStencilled());
    }
}
