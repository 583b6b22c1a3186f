/*
 * Checks the offhand key f. Held past 300 ms, it opens the offhand carousel on the left, and
 * scrolling then releasing sends SwapOffhandSlotPacket, after which the server swaps that hotbar
 * slot with the offhand. A quick tap sends vanilla's swap action instead. A number key picks the
 * slot directly. In a container screen, it clicks SWAP with button 40.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Inventory;

class OffhandSelectionTest {
    @Test
    void holdScrollReleaseSwapsTapSendsVanillaSwapAndScreenClicks() throws Exception {
        Host.boot();
        Inventory inv = Main.serverPlayer.getInventory();
        Host.run("give 0 diamond", "give 3 stick", "give 40 apple", "hold f", "tick 2");
        // 2 ticks is 100 ms at 20 ticks per second, while the 8 ticks reached next are 400 ms.
        assertTrue(Host.blits("card_base").isEmpty()); // not before 300 ms
        Host.run("tick 6");
        assertFalse(Host.blits("card_base").isEmpty()); // the offhand carousel, on the left
        assertTrue(Host.blits("card_base").stream().allMatch(d -> d.x() < 100));

        String out = Host.run("scroll down", "release f", "tick");
        assertTrue(out.contains("packet client->server SwapOffhandSlotPacket[hotbarSlot=3]"));
        // Slot 40 is the offhand: the apple and stick changed places, and the selected hotbar slot
        // stayed 0.
        assertEquals("1 minecraft:apple", inv.getItem(3).toString());
        assertEquals("1 minecraft:stick", inv.getItem(40).toString());
        assertEquals(0, inv.selected);

        out = Host.run("hold f", "tick", "release f", "tick");
        assertTrue(out.contains("ServerboundPlayerActionPacket[action=SWAP_ITEM_WITH_OFFHAND"));
        assertFalse(out.contains("SwapOffhandSlotPacket"));

        out = Host.run("hold f", "tick", "key 3", "release f", "tick");
        // Key 3 gives hotbarSlot 2, because keys count from 1 and slots from 0.
        assertTrue(out.contains("SwapOffhandSlotPacket[hotbarSlot=2]"));

        out = Host.run("screen 7", "hold f");
        assertTrue(out.contains("click container=1 slot=7 button=40 SWAP"));
    }
}
