/*
 * Checks which hotbar slots the carousel lists. In ADAPTIVE mode it lists the filled slots, the
 * active slot even when empty, and the last empty slot. When nothing is left to add, all nine are
 * listed. In ALWAYS_SHOW, every slot is listed whether empty or not.
 */
package wellebex.ambient_hud.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

class VisibleSlotsTest {
    @Test
    void adaptiveAddsTheLastEmptySlotKeepsTheActiveOneAndAlwaysShowShowsAll() throws Exception {
        Host.boot();
        Host.run("give 0 diamond", "give 2 stick");
        // Filled slots 0 and 2 plus slot 8, the last empty one.
        assertEquals(List.of(0, 2, 8), CarouselRenderer.getVisibleSlots(Main.mc.player, 0));
        // With empty slot 5 active, it takes slot 8's place rather than adding to it.
        assertEquals(List.of(0, 2, 5), CarouselRenderer.getVisibleSlots(Main.mc.player, 5));
        for (int slot = 3; slot < 9; slot++) Host.run("give " + slot + " stone");
        // Only slot 1 is empty and it is also the active slot, so all nine show.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), CarouselRenderer.getVisibleSlots(Main.mc.player, 1));
        Host.run("give 1 stone");
        assertEquals(9, CarouselRenderer.getVisibleSlots(Main.mc.player, 0).size()); // no empty slot left to add
        Main.mc.player.getInventory().setItem(1, ItemStack.EMPTY);
        Main.mc.player.getInventory().setItem(5, ItemStack.EMPTY);
        Host.run("config emptySlotMode ALWAYS_SHOW");
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), CarouselRenderer.getVisibleSlots(Main.mc.player, 0));
    }
}
