// Stand-in for Epic Fight's PlayerPatch: a player's stamina, as the host sets it.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;

public class PlayerPatch<T extends Player> {
    public float stamina;
    public float maxStamina;

    public float getStamina() {
        return stamina;
    }

    public float getMaxStamina() {
        return maxStamina;
    }
}
