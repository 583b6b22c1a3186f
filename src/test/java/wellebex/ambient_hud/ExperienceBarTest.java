package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

class ExperienceBarTest {
    @Test
    void progressDrawnPerVisibilityMode() throws Exception {
        Host.boot();
        Host.run("tick", "xp 0 0.5", "tick 8");
        assertEquals(256, Host.widestFillAt(357)); // CONTEXTUAL: shown on change, 80% of 640 * 0.5
        Host.run("tick 56");
        // fading out: the fills take the opacity in their colour's alpha alone, not in the shader colour too
        assertTrue(Host.draws(d -> d.kind().equals("fill") && d.y() >= 356).stream()
                .allMatch(d -> d.color() >>> 24 < 0xFF && d.tint()[3] == 1f));
        Host.run("tick 24");
        assertEquals(0, Host.widestFillAt(357)); // then faded

        Host.run("config expVisibilityMode ALWAYS_SHOW", "config hideExpLevel false", "tick 12");
        assertEquals(256, Host.widestFillAt(357));
        assertTrue(Host.texts("0").isEmpty()); // level 0 shows no number
        Host.run("xp 3 0.5", "tick 12");
        assertFalse(Host.texts("3").isEmpty());

        Host.run("config expVisibilityMode VANILLA", "tick");
        assertEquals(0, Host.widestFillAt(357));
        assertTrue(Main.lastLayers.contains(VanillaGuiLayers.EXPERIENCE_BAR));
    }
}
