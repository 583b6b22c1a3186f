// Stand-in for Minecraft 1.21.1's GuiGraphics: instead of drawing, it records every draw (fill, blit, sprite,
// text, item, scissor) in screen coordinates after the PoseStack transform, with the shader colour it was drawn
// in and whether the GL stencil test was on, so that a frame can be printed and checked.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    public final List<Draw> draws = new ArrayList<>();

    /** One recorded draw: kind is fill, blit, sprite, text, item or scissor; what is the colour, texture or text. */
    public record Draw(String kind, float x, float y, float w, float h, int color, String what, float[] tint,
                       boolean stencil) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%-7s x=%.1f y=%.1f w=%.1f h=%.1f color=%08X tint=%.2f,%.2f,%.2f,%.2f%s%s",
                    kind, x, y, w, h, color, tint[0], tint[1], tint[2], tint[3],
                    what.isEmpty() ? "" : " " + what, stencil ? " stencil" : "");
        }
    }

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    public void flush() {
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, String what) {
        Vector4f a = pose.last().pose().transform(new Vector4f(x1, y1, 0, 1));
        Vector4f b = pose.last().pose().transform(new Vector4f(x2, y2, 0, 1));
        draws.add(new Draw(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y),
                color, what, RenderSystem.getShaderColor(), GL11.glIsEnabled(GL11.GL_STENCIL_TEST)));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color, "");
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit", x, y, x + width, y + height, 0xFFFFFFFF, texture.toString());
    }

    /** A sprite of the GUI atlas, by its id: recorded as kind sprite. */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record("sprite", x, y, x + width, y + height, 0xFFFFFFFF, sprite.toString());
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("text", x, y, x + font.width(text), y + font.lineHeight, color, "\"" + text + "\"");
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        record("item", x, y, x + 16, y + 16, 0xFFFFFFFF, stack.toString());
    }

    /** The game writes the count in the slot's corner when it is not 1. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF);
        }
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        record("scissor", minX, minY, maxX, maxY, 0, "");
    }

    public void disableScissor() {
        record("scissor", 0, 0, 0, 0, 0, "off");
    }
}
