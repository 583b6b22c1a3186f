/*
 * Checks the outline tint of hotbar cards linked to a Create toolbox: bright red in range and dark
 * red out of range.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CreateToolboxTest {
    static boolean outline(float red, float green) {
        // Matches the red and green channels exactly, so the floats must equal what the renderer
        // passes.
        return Host.blits("card_outline").stream().anyMatch(d -> d.tint()[0] == red && d.tint()[1] == green);
    }

    @Test
    void linkedCardsGetRedOutlineInRangeAndDarkRedOutOfRange() throws Exception {
        Host.boot("create");
        Host.run("give 0 diamond", "give 1 stick", "toolbox 0 3 0 0 10", "toolbox 1 30 0 0 10", "key 3", "tick 3");
        assertTrue(outline(1.0f, 0.1f));
        assertTrue(outline(0.5f, 0.05f));
    }
}
