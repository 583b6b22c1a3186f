package wellebex.ambient_hud.compat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Compatibility facade for ParCool.
 * Returns (current, max) stamina in a generic format without exposing ParCool types
 * to the rest of the mod.
 *
 * Returns:
 *   float[] { current, max }  →  if the mod is loaded
 *   null                      →  if the mod is not active
 */
public class ParcoolCompat {

    private static final String MODID = "parcool";
    /**
     * null means not yet checked. The first isLoaded call caches the ModList answer.
     */
    private static Boolean loaded = null;

    /**
     * Private, unlike the other compat classes, so only getStamina can query it from outside.
     */
    private static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MODID);
        }
        return loaded;
    }

    /**
     * @return float[]{current, max} if ParCool is loaded and stamina is readable, otherwise null.
     */
    public static float[] getStamina(Player player) {
        if (!isLoaded()) return null;
        try {
            // Reached only when ParCool is loaded. LinkageError covers an installed version whose
            // API differs, and any failure yields null.
            return ParcoolBridge.getStamina(player);
        } catch (LinkageError | Exception ignored) {
            return null;
        }
    }
}
