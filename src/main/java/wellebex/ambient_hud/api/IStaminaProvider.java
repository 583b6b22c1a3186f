package wellebex.ambient_hud.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface IStaminaProvider {

    /**
     * Lowercased as the registry key, so ids differing only in case replace each other.
     */
    String getModId();

    boolean isAvailable();

    float[] getStamina(Player player);

    /**
     * @param overlayId overlay resource location
     * @return true if the given overlay should be hidden
     */
    boolean shouldHideOriginalOverlay(ResourceLocation overlayId);
}
