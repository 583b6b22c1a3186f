/*
 * Holds stamina providers keyed by lower-cased mod id, with two built-in entries added when the
 * class is first loaded. Besides supplying per-player stamina, each provider decides which
 * existing HUD overlays should be suppressed. Callers add providers through register and fetch
 * them by id regardless of case, and the insertion-ordered map keeps built-ins first when
 * iterating.
 */
package wellebex.ambient_hud.api;

import java.util.LinkedHashMap;
import java.util.Map;

import wellebex.ambient_hud.compat.EpicFightCompat;
import wellebex.ambient_hud.compat.ParcoolCompat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class StaminaBarRegistry {

    private static final Map<String, IStaminaProvider> PROVIDERS = new LinkedHashMap<>();

    static {
        register(new IStaminaProvider() {
            @Override
            public String getModId() {
                return "epicfight";
            }

            @Override
            public boolean isAvailable() {
                return EpicFightCompat.isLoaded();
            }

            @Override
            public float[] getStamina(Player player) {
                return EpicFightCompat.getStamina(player);
            }

            @Override
            public boolean shouldHideOriginalOverlay(ResourceLocation overlay) {
                return EpicFightCompat.isEpicFightStaminaOverlay(overlay);
            }
        });

        register(new IStaminaProvider() {
            @Override
            public String getModId() {
                return "parcool";
            }

            @Override
            public boolean isAvailable() {
                // Availability is read straight from the loaded-mod list rather than through a
                // compat helper.
                return ModList.get().isLoaded("parcool");
            }

            @Override
            public float[] getStamina(Player player) {
                return ParcoolCompat.getStamina(player);
            }

            @Override
            public boolean shouldHideOriginalOverlay(ResourceLocation overlay) {
                // Hides every overlay in this namespace: an id whose namespace is exactly
                // "parcool" gives true, one under "minecraft" gives false; the comparison is
                // case-sensitive.
                return "parcool".equals(overlay.getNamespace());
            }
        });
    }

    public static void register(IStaminaProvider provider) {
        // A later provider with the same id, ignoring case, replaces the earlier one.
        PROVIDERS.put(provider.getModId().toLowerCase(), provider);
    }

    public static IStaminaProvider getProvider(String modId) {
        // Returns null for an unregistered id.
        return PROVIDERS.get(modId.toLowerCase());
    }

    public static Map<String, IStaminaProvider> getProviders() {
        // Returns the live internal map, so changes made through it affect the registry.
        return PROVIDERS;
    }
}
