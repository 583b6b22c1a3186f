/*
 * Boots with create and epicfight and checks that the mod's hud_bars is the only layer drawn. It
 * then turns off every replacing option and sets the experience bar to VANILLA. After that, the
 * vanilla layers return in their order, followed by epicfight's stamina bar, while the selected
 * item name stays hidden.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

class HideVanillaLayersTest {
    static final ResourceLocation HUD_BARS = ResourceLocation.fromNamespaceAndPath("ambient_hud", "hud_bars");

    @Test
    void replacedLayersAreCancelledAsConfigured() throws Exception {
        Host.boot("create", "epicfight");
        Host.run("tick");
        assertEquals(List.of(HUD_BARS), Main.lastLayers); // every vanilla layer, epicfight's and create's

        for (String option : List.of("showHealthBar", "showFoodBar", "showAirBar", "hideVanillaMountHealth",
                "hideVanillaMountJump", "showBossBar", "showCustomHotbar", "showStaminaBar")) {
            Host.run("config " + option + " false");
        }
        Host.run("config expVisibilityMode VANILLA", "tick");
        List<ResourceLocation> drawn = new ArrayList<>(VanillaGuiLayers.ORDER);
        drawn.remove(VanillaGuiLayers.SELECTED_ITEM_NAME); // always hidden
        // Appended after the vanilla order, with the mod's own layer last, as the frame lists
        // them.
        drawn.add(ResourceLocation.fromNamespaceAndPath("epicfight", "stamina_bar"));
        drawn.add(HUD_BARS);
        assertEquals(drawn, Main.lastLayers); // create's toolbox and schematic stay hidden
    }
}
