/*
 * Contract for a mod-backed mana source: identifier, availability check, per-player values.
 */
package wellebex.ambient_hud.api;

import net.minecraft.world.entity.player.Player;

public interface IManaProvider {

    String getModId();

    boolean isAvailable();

    float[] getMana(Player player);
}
