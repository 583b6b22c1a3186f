/*
 * Server-to-client payload carrying a picked-up item stack and the inventory slot index reported
 * for it. STREAM_CODEC writes the stack and then the slot as a VarInt, and reads them back in that
 * same order. handle queues the work on the payload context, so ClientPacketHandler runs on the
 * main client thread rather than on the network thread.
 */
package wellebex.ambient_hud.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2CPickupNotificationPacket(ItemStack stack, int slot) implements CustomPacketPayload {

    public static final Type<S2CPickupNotificationPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ambient_hud", "pickup_notification"));

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CPickupNotificationPacket> STREAM_CODEC =
        StreamCodec.of(
            (buf, pkt) -> {
                // The optional codec, unlike the plain item codec, also accepts an empty stack.
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, pkt.stack);
                buf.writeVarInt(pkt.slot);
            },
            buf -> new S2CPickupNotificationPacket(
                ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                buf.readVarInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> ClientPacketHandler.handlePickupNotification(this));
    }
}
