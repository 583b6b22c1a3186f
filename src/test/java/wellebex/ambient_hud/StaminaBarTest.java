package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

class StaminaBarTest {
    static final ResourceLocation EPIC_FIGHT_BAR = ResourceLocation.fromNamespaceAndPath("epicfight", "stamina_bar");

    static boolean halfBar() { // right to left: 63 px ending at the fill area's right edge (58 + 23 + 126)
        return !Host.draws(d -> d.kind().equals("fill") && d.y() == 308 && d.x() == 144 && d.w() == 63).isEmpty();
    }

    @Test
    void epicFightStaminaDrivesTheBarAndItsOverlayIsHidden() throws Exception {
        Host.boot("epicfight");
        Host.run("stamina 5 10", "tick 2");
        assertTrue(halfBar());
        assertFalse(Main.lastLayers.contains(EPIC_FIGHT_BAR));

        Host.run("config staminaBarSource none", "tick");
        assertFalse(halfBar());
        assertTrue(Main.lastLayers.contains(EPIC_FIGHT_BAR));
        Host.run("config staminaBarSource epicfight", "tick 4");
        assertTrue(halfBar());

        // while the full bar fades out, what is drawn after it (the level-up banner) is not faded
        Host.run("config showFoodBar false", "config showAirBar false", "stamina 10 10", "xp 1 0", "tick 20");
        assertTrue(Host.draws(d -> d.what().contains("bar_track") && d.x() == 58).get(0).tint()[3] < 1f);
        assertEquals(1f, Host.texts("Level Up!").get(0).tint()[3]);
    }
}
