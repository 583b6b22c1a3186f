/*
 * Places diamonds in chosen slots of the host's server player, posts ItemEntityPickupEvent.Post
 * without touching the inventory, and reads the recorded notification to see which slot it names:
 * hotbar first, then main inventory, then offhand 40, never armour, matching the custom name, and
 * nothing for the client player.
 */
package wellebex.ambient_hud.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

class PickupSlotSearchTest {
    static ItemStack diamond(String name) {
        return new ItemStack(new Item(ResourceLocation.fromNamespaceAndPath("minecraft", "diamond")), 1,
                name == null ? null : Component.literal(name));
    }

    /**
     * Returns what was recorded while the event ran, joined by newlines; the result is empty when
     * nothing was sent.
     */
    static String pickup(Player player, ItemStack stack) {
        Main.gameBus.post(new ItemEntityPickupEvent.Post(player, stack));
        return String.join("\n", Main.takeRecorded());
    }

    @Test
    void hotbarThenMainThenOffhandNeverArmorAndNothingWhenNotFound() throws Exception {
        Host.boot();
        Inventory inv = Main.serverPlayer.getInventory();
        inv.setItem(36, diamond(null));
        // Slot 36 is an armour slot, so no slot is named.
        assertEquals("", pickup(Main.serverPlayer, diamond(null)));
        inv.setItem(40, diamond(null));
        assertTrue(pickup(Main.serverPlayer, diamond(null)).endsWith("slot=40]"));
        inv.setItem(20, diamond(null));
        // Main slot 20 comes before offhand slot 40.
        assertTrue(pickup(Main.serverPlayer, diamond(null)).endsWith("slot=20]"));
        inv.setItem(7, diamond("Shiny"));
        // The named diamond in hotbar slot 7 does not match an unnamed pickup, so 20 still wins.
        assertTrue(pickup(Main.serverPlayer, diamond(null)).endsWith("slot=20]"));
        assertTrue(pickup(Main.serverPlayer, diamond("Shiny")).endsWith("slot=7]"));
        inv.setItem(3, diamond(null));
        assertTrue(pickup(Main.serverPlayer, diamond(null)).endsWith("slot=3]"));
        assertEquals("", pickup(Main.mc.player, diamond(null))); // the client side's event
    }
}
