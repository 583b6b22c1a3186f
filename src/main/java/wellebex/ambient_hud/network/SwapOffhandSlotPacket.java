/*
 * Client-to-server request that swaps one hotbar slot with the offhand slot. The slot index
 * travels as a single byte. handle queues the swap on the main thread, where it drops the request
 * if the player is missing or the index is outside 0–8, and otherwise exchanges the two stacks.
 */
package wellebex.ambient_hud.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SwapOffhandSlotPacket(int hotbarSlot) implements CustomPacketPayload {

    public static final Type<SwapOffhandSlotPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ambient_hud", "swap_offhand_slot"));

    public static final StreamCodec<FriendlyByteBuf, SwapOffhandSlotPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeByte(pkt.hotbarSlot),
                    buf -> new SwapOffhandSlotPacket(buf.readByte())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player == null || hotbarSlot < 0 || hotbarSlot > 8) {
                return;
            }

            Inventory inv = player.getInventory();
            // Both stacks are read and copied before either setItem call, so each slot gets a
            // separate stack that was taken before any change.
            ItemStack hotbarItem = inv.getItem(hotbarSlot).copy();
            ItemStack offhandItem = inv.getItem(40).copy(); // offhand slot
            inv.setItem(hotbarSlot, offhandItem);
            inv.setItem(40, hotbarItem);
        });
    }
}
