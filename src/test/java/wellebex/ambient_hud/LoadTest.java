/*
 * Boots once and checks the startup wiring: the client config file exists with its defaults, the
 * pickup payload is registered client-bound, the swap payload server-bound, and the hud_bars layer
 * maps to the overlay instance. One command run then exercises each event subscriber. The final
 * asserts check what each of them left in the output or the frame.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.client.HudBarsOverlay;
import wellebex.ambient_hud.config.ModConfig;
import wellebex.ambient_hud.network.S2CPickupNotificationPacket;
import wellebex.ambient_hud.network.SwapOffhandSlotPacket;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class LoadTest {
    @Test
    void bootRegistersConfigPayloadsLayerAndEverySubscriber() throws Exception {
        Host.boot();
        assertTrue(Files.exists(Host.gameDir.resolve("config/ambient_hud-client.toml")));
        assertEquals(ModConfig.EmptySlotMode.ADAPTIVE, ModConfig.EMPTY_SLOT_MODE.get());
        // toServer is false because PacketHandler registers the pickup notice with playToClient
        // and the swap with playToServer.
        assertFalse(PayloadRegistrar.REGISTERED.get(S2CPickupNotificationPacket.TYPE.id()).toServer());
        assertTrue(PayloadRegistrar.REGISTERED.get(SwapOffhandSlotPacket.TYPE.id()).toServer());
        ResourceLocation layer = ResourceLocation.fromNamespaceAndPath("ambient_hud", "hud_bars");
        assertSame(HudBarsOverlay.INSTANCE, Main.modLayers.get(layer));

        String out = Host.run("give 0 stick", "health 10", "pickup stick", "hold f", "tick 8", "release f", "tick");
        assertEquals(List.of(layer), Main.lastLayers);                                   // HudOverlay
        assertTrue(out.contains("S2CPickupNotificationPacket[stack=1 minecraft:stick, slot=0]")); // PickupEventHandler
        assertTrue(out.contains("ServerboundPlayerActionPacket"));                       // OffhandSelectionHandler
        // Health 10 of 20 gives the 62 px fill after the even trim, as in HealthBarTest.
        assertEquals(62, Host.widestFillAt(308));                                        // HudBarTickHandler
    }
}
