/*
 * Registers a stamina provider from outside the mod and checks that its id is lowercased and
 * listed after epicfight and parcool, and that lookups ignore case. It also checks that choosing
 * the provider in the config drives the bar, and that registering the same id again replaces it in
 * place.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.api.IStaminaProvider;
import wellebex.ambient_hud.api.StaminaBarRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

class ProviderApiTest {
    /**
     * A provider that is always available, reports a fixed current and max stamina, and hides no
     * overlay.
     */
    static IStaminaProvider provider(String id, float current, float max) {
        return new IStaminaProvider() {
            public String getModId() { return id; }
            public boolean isAvailable() { return true; }
            public float[] getStamina(Player player) { return new float[] {current, max}; }
            public boolean shouldHideOriginalOverlay(ResourceLocation overlayId) { return false; }
        };
    }

    @Test
    void anotherModsProviderIsListedFoundReplacedAndDrivesTheBar() throws Exception {
        Host.boot();
        IStaminaProvider mine = provider("MyMod", 1, 4);
        StaminaBarRegistry.register(mine);
        assertEquals(List.of("epicfight", "parcool", "mymod"), List.copyOf(StaminaBarRegistry.getProviders().keySet()));
        assertSame(mine, StaminaBarRegistry.getProvider("MYMOD"));

        Host.run("config staminaBarSource MyMod", "tick 2");
        // 1 of 4 is 31.5 of 126, drawn 31 wide. The bar fills from the right, so it starts at 207
        // - 31 = 176, where 207 is 58 + 23 + 126.
        assertFalse(Host.draws(d -> d.kind().equals("fill") && d.y() == 308 && d.x() == 176 && d.w() == 31).isEmpty());

        IStaminaProvider replacement = provider("mymod", 3, 4);
        StaminaBarRegistry.register(replacement);
        assertSame(replacement, StaminaBarRegistry.getProvider("mymod"));
        Host.run("tick 8");
        // 3 of 4 gives 94.5, drawn 94 wide and starting at 207 - 94 = 113.
        assertFalse(Host.draws(d -> d.kind().equals("fill") && d.y() == 308 && d.x() == 113 && d.w() == 94).isEmpty());
    }
}
