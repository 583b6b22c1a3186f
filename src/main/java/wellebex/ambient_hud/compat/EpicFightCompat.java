package wellebex.ambient_hud.compat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Compatibility facade for Epic Fight.
 * Returns stamina data in a generic format without exposing
 * internal Epic Fight types to the rest of the mod.
 *
 * Returns:
 *   float[] { current, max }  →  if the mod is loaded
 *   null                      →  if the mod is not active
 */
public class EpicFightCompat {

    private static final String MODID = "epicfight";
    /**
     * null means not yet checked. The first isLoaded call caches the ModList answer.
     */
    private static Boolean loaded = null;

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MODID);
        }
        return loaded;
    }

    public static float[] getStamina(Player player) {
        if (!isLoaded()) return null;
        try {
            // The bridge is reached only after the load check. A mismatched Epic Fight API
            // surfaces as LinkageError and yields null.
            return EpicFightBridge.getStamina(player);
        } catch (LinkageError | Exception ignored) {
            return null;
        }
    }

    /**
     * Compares the overlay's namespace:path string to Epic Fight's stamina bar id. This is always
     * false without Epic Fight. When Epic Fight is loaded, overlay must be non-null.
     */
    public static boolean isEpicFightStaminaOverlay(ResourceLocation overlay) {
        if (!isLoaded()) return false;
        return "epicfight:stamina_bar".equals(overlay.toString());
    }
}
