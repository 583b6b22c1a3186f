package wellebex.ambient_hud.compat;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Isolated bridge to the Epic Fight API.
 * ⚠️ Do NOT import this class outside this package —
 * only EpicFightCompat.java should call it directly.
 */
public class EpicFightBridge {

    /**
     * Returns a float[]{current, max} of player Stamina,
     * or null if it cannot be read.
     */
    public static float[] getStamina(Player player) {
        // There is no try here. Any exception propagates to EpicFightCompat, which turns it into
        // null.
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (patch != null) {
            float current = patch.getStamina();
            float max     = patch.getMaxStamina();
            return new float[]{ current, max };
        }
        // The player has no Epic Fight patch, so there is no stamina to report.
        return null;
    }
}
