package wellebex.ambient_hud.compat;

import com.hollingsworth.arsnouveau.api.util.ManaUtil;

import net.minecraft.world.entity.player.Player;

/**
 * Isolated bridge to the Ars Nouveau API.
 * ⚠️ Do NOT import this class outside this package —
 * only ArsNouveauCompat.java should call it directly.
 */
public class ArsNouveauBridge {

    /**
     * Returns a float[]{current, max} of player Mana,
     * or null if it cannot be read.
     */
    public static float[] getMana(Player player) {
        try {
            // The cast narrows the current value to float to match max in the returned pair.
            float current = (float) ManaUtil.getCurrentMana(player);
            float max     = ManaUtil.getMaxMana(player);
            return new float[]{ current, max };
        } catch (Exception e) {
            // Failures inside the API mean no data. LinkageError is not caught here and is left to
            // ArsNouveauCompat.
            return null;
        }
    }
}
