/*
 * Round-trips both packets' stream codecs through one Netty buffer, then runs
 * SwapOffhandSlotPacket.handle with a context that runs queued work at once, to see which slots
 * swap.
 */
package wellebex.ambient_hud.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

class PacketsTest {
    /**
     * A minecraft item with a count and, unless name is null, a custom name.
     */
    static ItemStack stack(String id, int count, String name) {
        return new ItemStack(new Item(ResourceLocation.fromNamespaceAndPath("minecraft", id)), count,
                name == null ? null : Component.literal(name));
    }

    static RegistryFriendlyByteBuf buf() {
        return new RegistryFriendlyByteBuf(Unpooled.buffer());
    }

    @Test
    void codecsRoundTripAnEmptyStackToo() {
        RegistryFriendlyByteBuf buf = buf();
        S2CPickupNotificationPacket.STREAM_CODEC.encode(buf, new S2CPickupNotificationPacket(stack("bow", 1, "Old Bow"), 40));
        // Both packets are written before either is read, so the first decode must stop exactly
        // where the second packet starts; slot 300 does not fit in one byte.
        S2CPickupNotificationPacket.STREAM_CODEC.encode(buf, new S2CPickupNotificationPacket(ItemStack.EMPTY, 300));
        S2CPickupNotificationPacket named = S2CPickupNotificationPacket.STREAM_CODEC.decode(buf);
        assertEquals("1 minecraft:bow \"Old Bow\"", named.stack().toString());
        assertEquals(40, named.slot());
        S2CPickupNotificationPacket empty = S2CPickupNotificationPacket.STREAM_CODEC.decode(buf);
        assertTrue(empty.stack().isEmpty());
        assertEquals(300, empty.slot());

        SwapOffhandSlotPacket.STREAM_CODEC.encode(buf, new SwapOffhandSlotPacket(8));
        assertEquals(new SwapOffhandSlotPacket(8), SwapOffhandSlotPacket.STREAM_CODEC.decode(buf));
    }

    @Test
    void swapExchangesAHotbarSlotWithTheOffhandAndIgnoresOtherSlots() {
        ServerPlayer player = new ServerPlayer(new Inventory());
        // Work runs at once on the calling thread, so the effect of each handle call is visible as
        // soon as it returns.
        IPayloadContext context = new IPayloadContext() {
            public void enqueueWork(Runnable work) { work.run(); }
            public Player player() { return player; }
        };
        Inventory inv = player.getInventory();
        // Slot 2 is in the hotbar (0 to 8), 9 is the first main-inventory slot and 40 is the
        // offhand.
        inv.setItem(2, stack("stick", 1, null));
        inv.setItem(9, stack("stone", 1, null));
        inv.setItem(40, stack("apple", 3, null));

        // Slots 9 and -1 lie outside the hotbar and change nothing.
        new SwapOffhandSlotPacket(9).handle(context);
        new SwapOffhandSlotPacket(-1).handle(context);
        assertEquals("3 minecraft:apple", inv.getItem(40).toString());
        assertEquals("1 minecraft:stone", inv.getItem(9).toString());

        // Hotbar slot 2 trades places with the offhand: the three apples go to 2 and the stick
        // goes to 40.
        new SwapOffhandSlotPacket(2).handle(context);
        assertEquals("3 minecraft:apple", inv.getItem(2).toString());
        assertEquals("1 minecraft:stick", inv.getItem(40).toString());
    }
}
