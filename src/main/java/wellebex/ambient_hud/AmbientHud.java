/*
 * Mod entry point whose constructor registers a client config specification and hooks network
 * packet registration onto the mod event bus.
 */
package wellebex.ambient_hud;

import wellebex.ambient_hud.network.PacketHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(AmbientHud.MODID)
public class AmbientHud {
    public static final String MODID = "ambient_hud";

    public AmbientHud(IEventBus modEventBus, ModContainer modContainer) {
        // The fully qualified name avoids a clash with the imported NeoForge ModConfig.
        modContainer.registerConfig(ModConfig.Type.CLIENT, wellebex.ambient_hud.config.ModConfig.SPEC);
        modEventBus.addListener(PacketHandler::register);
    }
}
