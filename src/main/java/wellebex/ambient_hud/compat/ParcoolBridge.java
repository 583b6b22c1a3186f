package wellebex.ambient_hud.compat;

import com.alrex.parcool.api.Stamina;

import net.minecraft.world.entity.player.Player;

/**
 * Isolated bridge to the ParCool API.
 * ⚠️ Do NOT import this class outside this package —
 * only ParcoolCompat.java should call it directly.
 */
public class ParcoolBridge {

    /**
     * Returns a float[]{current, max} of player ParCool stamina,
     * or null if it cannot be read.
     */
    public static float[] getStamina(Player player) {
        // Stamina.get may give null, which maps to null. Exceptions are left for ParcoolCompat to
        // catch.
        Stamina stamina = Stamina.get(player);
        if (stamina != null) {
            return new float[] {
                stamina.getValue(),
                stamina.getMaxValue()
            };
        }
        return null;
    }
}
