// Stand-in for Minecraft 1.21.1's Rarity: the style an item name gets. Items made by the host are common.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;

public enum Rarity {
    COMMON(0xFFFFFF);

    private final int rgb;

    Rarity(int rgb) {
        this.rgb = rgb;
    }

    public UnaryOperator<Style> getStyleModifier() {
        return style -> style.withColor(rgb);
    }
}
