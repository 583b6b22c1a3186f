package wellebex.ambient_hud.compat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Facade de compatibilidad con Irons Spells n Spellbooks.
 * Retorna datos de maná en un formato genérico sin exponer
 * tipos internos de ISS al resto del mod.
 *
 * Retorna:
 *   float[] { current, max }  →  si la mod está cargada
 *   null                      →  si la mod no está activa
 */
public class IronsSpellsCompat {

    private static final String MODID = "irons_spellbooks";
    /**
     * null means not yet checked. The first isLoaded call caches the ModList answer for later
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
            // API differs from this bridge.
            return IronsSpellsBridge.getMana(player);
        } catch (LinkageError | Exception ignored) {
            return null;
        }
    }
}
