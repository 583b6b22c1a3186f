/*
 * Server-side listener for completed item pickups. For each ItemEntityPickupEvent.Post with a
 * ServerPlayer, it finds a slot that holds a matching stack and sends that player an
 * S2CPickupNotificationPacket. The packet carries a copy of the original picked-up stack and the
 * slot index. Nothing is sent when no slot matches.
 */
package wellebex.ambient_hud.server;

import wellebex.ambient_hud.network.S2CPickupNotificationPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "ambient_hud", bus = EventBusSubscriber.Bus.GAME)
public class PickupEventHandler {

    @SubscribeEvent
    public static void onItemPickup(ItemEntityPickupEvent.Post event) {
        // This check both skips client-side players and gives the ServerPlayer type that
        // sendToPlayer requires.
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getOriginalStack();

        int slot = findPickupSlot(player, stack);
        if (slot < 0) {
            return;
        }

        PacketDistributor.sendToPlayer(
            player,
            new S2CPickupNotificationPacket(stack.copy(), slot)
        );
    }

    /**
     * The search runs through hotbar slots 0–8, then main slots 9–35, then offhand slot 40, and
     * returns the first non-empty slot whose item and components match. If an identical stack sits
     * in slot 3 while the pickup merged into slot 12, the method returns 3. Armour indices 36–39
     * are never checked.
     */
    private static int findPickupSlot(Player player, ItemStack pickedStack) {
        Inventory inv = player.getInventory();

        for (int i = 0; i < 9; i++) {
            ItemStack slotStack = inv.getItem(i);
            if (!slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, pickedStack)) {
                return i;
            }
        }

        for (int i = 9; i < 36; i++) {
            ItemStack slotStack = inv.getItem(i);
            if (!slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, pickedStack)) {
                return i;
            }
        }

        ItemStack offhandStack = inv.getItem(40);
        if (!offhandStack.isEmpty() && ItemStack.isSameItemSameComponents(offhandStack, pickedStack)) {
            return 40;
        }

        return -1;
    }
}
