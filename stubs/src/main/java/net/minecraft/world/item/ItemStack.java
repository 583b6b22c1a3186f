// Stand-in for Minecraft 1.21.1's ItemStack: an item, a count and one component, the custom name.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, null);

    /** Count, then (when not empty) item id and custom name; a count of 0 is the empty stack. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                if (stack.isEmpty()) {
                    buf.writeVarInt(0);
                    return;
                }
                // Minecraft writes the item's registry number and its whole component patch here;
                // this stub writes only the id and name as strings.
                buf.writeVarInt(stack.count);
                writeString(buf, stack.item.id().toString());
                writeString(buf, stack.customName == null ? null : stack.customName.getString());
            },
            buf -> {
                int count = buf.readVarInt();
                if (count <= 0) return EMPTY;
                String[] id = readString(buf).split(":", 2);
                String name = readString(buf);
                return new ItemStack(new Item(ResourceLocation.fromNamespaceAndPath(id[0], id[1])), count,
                        name == null ? null : Component.literal(name));
            });

    private final Item item;
    private int count;
    private final Component customName;

    public ItemStack(Item item, int count, Component customName) {
        this.item = item;
        this.count = count;
        this.customName = customName;
    }

    private static void writeString(RegistryFriendlyByteBuf buf, String s) {
        if (s == null) {
            buf.writeVarInt(-1);
            return;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeVarInt(bytes.length);
        buf.source.writeBytes(bytes);
    }

    private static String readString(RegistryFriendlyByteBuf buf) {
        int length = buf.readVarInt();
        if (length < 0) return null;
        byte[] bytes = new byte[length];
        buf.source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, customName);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Compares the item and custom name text only; Minecraft compares every component.
        return Objects.equals(a.item, b.item) && Objects.equals(
                a.customName == null ? null : a.customName.getString(),
                b.customName == null ? null : b.customName.getString());
    }

    public Rarity getRarity() {
        // Always common here; Minecraft reads the rarity component and raises it for enchanted
        // stacks.
        return Rarity.COMMON;
    }

    public Component getHoverName() {
        return customName != null ? customName : Component.translatable(item.getDescriptionId());
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item + (customName == null ? "" : " \"" + customName + "\"");
    }
}
