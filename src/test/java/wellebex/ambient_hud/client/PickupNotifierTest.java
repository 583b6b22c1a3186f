/*
 * Calls PickupNotifier directly. A second pickup of the same item on a slot adds to its count,
 * while a stack that differs in a component, such as a custom name, replaces it. Inventory notices
 * are listed in arrival order. After 60 client ticks a notice expires, but it stays listed until
 * its slide-out has finished.
 */
package wellebex.ambient_hud.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

class PickupNotifierTest {
    static ItemStack stack(String id, int count, String name) {
        // A null name builds the stack with no custom name, so it equals a plain stack of that
        // item.
        return new ItemStack(new Item(ResourceLocation.fromNamespaceAndPath("minecraft", id)), count,
                name == null ? null : Component.literal(name));
    }

    @Test
    void sameItemAddsUpOtherComponentsReplaceExpiryThenSlideOutAndInventoryOrder() throws Exception {
        Host.boot();
        PickupNotifier.triggerNotification(stack("diamond", 2, null), 0);
        PickupNotifier.triggerNotification(stack("diamond", 3, null), 0);
        assertEquals(5, PickupNotifier.getNotificationForHotbarSlot(0).stack.getCount());
        PickupNotifier.triggerNotification(stack("diamond", 1, "Shiny"), 0);
        assertEquals("1 minecraft:diamond \"Shiny\"", PickupNotifier.getNotificationForHotbarSlot(0).stack.toString());

        PickupNotifier.triggerNotification(stack("arrow", 1, null), 20);
        PickupNotifier.triggerNotification(stack("stone", 1, null), 12);
        PickupNotifier.updateAnimations(0.5f);
        // The slots come back as 20 then 12, the order the pickups arrived, not sorted by slot.
        assertEquals(List.of(20, 12), PickupNotifier.getInventoryNotifications().stream().map(n -> n.slot).toList());

        for (int tick = 0; tick < 60; tick++) PickupNotifier.onClientTick(null);
        PickupNotifier.updateAnimations(0.25f);
        // One step of 0.25 does not finish the slide-out and a second one does, so it lasts more
        // than 0.25 and at most 0.5 in updateAnimations units.
        assertTrue(PickupNotifier.hasAny()); // expired, still sliding out
        PickupNotifier.updateAnimations(0.25f);
        assertFalse(PickupNotifier.hasAny());
        assertTrue(PickupNotifier.getInventoryNotifications().isEmpty());
    }
}
