package wellebex.ambient_hud.compat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Facade de compatibilidad con Ars Nouveau.
 * Retorna datos de maná en un formato genérico sin exponer
 * tipos internos de AN al resto del mod.
 *
 * Retorna:
 *   float[] { current, max }  →  si la mod está cargada
 *   null                      →  si la mod no está activa
 */
public class ArsNouveauCompat {

    private static final String MODID = "ars_nouveau";
    /**
     * null means not yet checked. The first isLoaded call stores the ModList answer for all later
     * calls.
     */
    private static Boolean loaded = null;

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MODID);
        }
        return loaded;
    }

    public static float[] getMana(Player player) {
        if (!isLoaded()) return null;
        try {
            // Reached only when the mod is loaded. LinkageError covers an installed version whose
            // API differs from the one this bridge was built against.
            return ArsNouveauBridge.getMana(player);
        } catch (LinkageError | Exception ignored) {
            return null;
        }
    }
}
