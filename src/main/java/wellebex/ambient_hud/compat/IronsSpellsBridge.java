package wellebex.ambient_hud.compat;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.world.entity.player.Player;

/**
 * Isolated bridge to the Irons Spells n Spellbooks API.
 * ⚠️ Do NOT import this class outside this package —
 * only IronsSpellsCompat.java should call it directly.
 * (This mod uses the AttributeRegistry.MAX_MANA attribute)
 */
public class IronsSpellsBridge {

    /**
     * Returns a float[]{current, max} of player Mana,
     * or null if it cannot be read.
     */
    public static float[] getMana(Player player) {
        try {
            // getPlayerMana takes no player, so current mana does not depend on the argument. Only
            // max is read from the given player.
            float current = ClientMagicData.getPlayerMana();
            // Max is the player's MAX_MANA attribute value, narrowed to float.
            float max     = (float) player.getAttributeValue(AttributeRegistry.MAX_MANA);
            return new float[]{ current, max };
        } catch (Exception e) {
            return null;
        }
    }
}
