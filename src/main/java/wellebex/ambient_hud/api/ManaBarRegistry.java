/*
 * Holds mana providers keyed by lower-cased mod id and fills the map with two built-in entries
 * when the class is first loaded. Callers add more through register and look them up by id
 * regardless of case. The insertion-ordered map keeps iteration in registration order.
 */
package wellebex.ambient_hud.api;

import java.util.LinkedHashMap;
import java.util.Map;

import wellebex.ambient_hud.compat.ArsNouveauCompat;
import wellebex.ambient_hud.compat.IronsSpellsCompat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class ManaBarRegistry {

    private static final Map<String, IManaProvider> PROVIDERS = new LinkedHashMap<>();

    static {
        // Static initialisation runs before any static method of this class, so built-ins exist
        // before the first external register or lookup.
        register(new IManaProvider() {
            @Override
            public String getModId() {
                return "irons_spellbooks";
            }

            @Override
            public boolean isAvailable() {
                return ModList.get().isLoaded("irons_spellbooks");
            }

            @Override
            public float[] getMana(Player player) {
                return IronsSpellsCompat.getMana(player);
            }
        });

        register(new IManaProvider() {
            @Override
            public String getModId() {
                return "ars_nouveau";
            }

            @Override
            public boolean isAvailable() {
                return ArsNouveauCompat.isLoaded();
            }

            @Override
            public float[] getMana(Player player) {
                return ArsNouveauCompat.getMana(player);
            }
        });
    }

    public static void register(IManaProvider provider) {
        // A later provider with the same id, ignoring case, replaces the earlier one.
        PROVIDERS.put(provider.getModId().toLowerCase(), provider);
    }

    public static IManaProvider getProvider(String modId) {
        // Returns null for an unregistered id.
        return PROVIDERS.get(modId.toLowerCase());
    }

    public static Map<String, IManaProvider> getProviders() {
        // Returns the live internal map rather than a copy, so edits through it change the
        // registry.
        return PROVIDERS;
    }
}
