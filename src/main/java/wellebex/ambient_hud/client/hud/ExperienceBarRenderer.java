/*
 * Draws an experience bar across the bottom of the screen with the level number above it, scaled
 * around the bottom centre. tick() reads the player's level and progress, feeds a fill animator
 * and a lagging tail animator, and sets a visibility timer on any change. animate(deltaTime)
 * advances both animators and moves opacity toward a target chosen by the visibility mode.
 * renderBar() then draws the track, the tail, the fill, the shadow texture and the level text with
 * that opacity. All three static entry points share one private instance.
 */
package wellebex.ambient_hud.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Experience bar rendering.
 */
public class ExperienceBarRenderer {

    private static final ResourceLocation TRACK_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/xp_track.png");
    private static final ResourceLocation SHADOW_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/xp_shadow.png");

    /**
     * Fraction of screen width the fill covers after scaling; it is divided by scale where the
     * width is computed, because drawing happens inside the scaled pose.
     */
    private static final float BAR_WIDTH_PERCENT = 0.8f;
    private static final int TRACK_H = 5;
    private static final int FILL_H = 3;
    private static final int TRACK_INSET = 1;

    /**
     * Width of the unstretched corner slices at each end of the track and shadow textures; ATLAS_W
     * is the texture width passed to blit, which leaves 18 - 2*6 = 6 texels for the stretched
     * centre.
     */
    private static final int EDGE_W = 6;
    private static final int ATLAS_W = 18;

    private static final int COLOR_XP_FILL = 0xFF569665;
    private static final int COLOR_XP_TAIL = 0xFF7EB88A;
    private static final int COLOR_LEVEL = 0xFFFFFF55;

    private static final float FILL_SPEED = 2.0f;
    private static final float TAIL_SPEED = 1.0f;

    private static final ExperienceBarRenderer INSTANCE = new ExperienceBarRenderer();

    private final BarAnimator fillAnimator;
    private final BarAnimator tailAnimator;

    private ExperienceBarRenderer() {
        this.fillAnimator = new BarAnimator(FILL_SPEED, 0f, false);
        this.tailAnimator = new BarAnimator(FILL_SPEED, TAIL_SPEED, TAIL_SPEED, true);
    }

    /**
     * A value of -1 marks that there is no reading yet, so the first tick neither triggers the
     * level-up banner nor sets the visibility timer.
     */
    private int lastLevel = -1;
    private float lastProgress = 0f;
    private boolean wasDraining = false;

    private float opacity = 1.0f;
    private float visibilityTimer = 0f;

    public static void renderBar(GuiGraphics gui, int screenWidth, int screenHeight) {
        INSTANCE.doRender(gui, screenWidth, screenHeight);
    }

    public static void tick() {
        INSTANCE.updateState();
    }

    public static void animate(float deltaTime) {
        INSTANCE.fillAnimator.animate(deltaTime);
        INSTANCE.tailAnimator.animate(deltaTime);
        INSTANCE.animateOpacity(deltaTime);
    }

    private void animateOpacity(float dt) {
        // Clamped at zero so the timer never goes negative between changes.
        visibilityTimer = Math.max(0, visibilityTimer - dt);

        float targetOpacity = 1.0f;

        // CONTEXTUAL shows the bar only while the timer runs, and VANILLA always fades it out; any
        // other mode keeps the target at 1.
        if (ModConfig.EXP_VISIBILITY_MODE.get() == ModConfig.ExpVisibilityMode.CONTEXTUAL) {
            targetOpacity = visibilityTimer > 0 ? 1.0f : 0.0f;
        } else if (ModConfig.EXP_VISIBILITY_MODE.get() == ModConfig.ExpVisibilityMode.VANILLA) {
            targetOpacity = 0.0f;
        }

        // Fades in twice as fast as it fades out: going from 0 to 1 takes 0.25 units of dt, and
        // going from 1 to 0 takes 0.5.
        if (opacity < targetOpacity) {
            opacity = Math.min(targetOpacity, opacity + dt * 4.0f);
        } else if (opacity > targetOpacity) {
            opacity = Math.max(targetOpacity, opacity - dt * 2.0f);
        }
    }

    private void updateState() {
        LocalPlayer player = Minecraft.getInstance().player;

        if (player == null)
            return;

        int currentLevel = player.experienceLevel;
        float currentProgress = player.experienceProgress;

        // On a level-up both animators restart from empty, so the bar refills from zero, and any
        // drain tail is cleared.
        if (currentLevel > lastLevel && lastLevel >= 0) {
            fillAnimator.reset(0f);
            tailAnimator.reset(0f);
            wasDraining = false;

            LevelUpBannerRenderer.trigger(currentLevel);

        } else if (currentLevel < lastLevel) {
            // On a level loss both animators jump straight to the current progress instead of
            // animating.
            fillAnimator.reset(currentProgress);
            tailAnimator.reset(currentProgress);
            wasDraining = false;

        } else if (currentProgress < lastProgress && (lastProgress - currentProgress) > 0.001f) {
            // Drops of 0.001 or less are ignored. Only on the first draining tick is the tail
            // animator first given the previous progress, before both animators receive the new
            // value.
            if (!wasDraining) {
                tailAnimator.update(lastProgress);
                wasDraining = true;
            }
            fillAnimator.update(currentProgress);
            tailAnimator.update(currentProgress);

        } else {
            wasDraining = false;
            fillAnimator.update(currentProgress);
            tailAnimator.update(currentProgress);
        }

        // Setting the timer to 3.0 keeps CONTEXTUAL mode at full opacity until animateOpacity
        // counts it back down to zero.
        if (lastLevel >= 0 && (currentLevel != lastLevel || currentProgress != lastProgress)) {
            visibilityTimer = 3.0f;
        }
        lastLevel = currentLevel;
        lastProgress = currentProgress;
    }

    private void doRender(GuiGraphics gui, int screenWidth, int screenHeight) { // VANILLA 模式下不渲染自定义条，CONTEXTUAL 模式依靠透明度控制
        if (ModConfig.EXP_VISIBILITY_MODE.get() == ModConfig.ExpVisibilityMode.VANILLA)
            return;
        if (opacity < 0.001f)
            return; // 完全透明时直接跳过

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null)
            return;

        int level = player.experienceLevel;

        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();

        // 变换开始
        float pivotY = screenHeight;
        // Scales around the pivot (screenWidth/2, screenHeight), so the bar stays anchored to the
        // bottom centre at any scale.
        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2.0f, pivotY, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2.0f, -pivotY, 0);

        // For example, a width of 400 at scale 2 gives 400*0.8/2 = 160 units, which are drawn as
        // 320 pixels, or 80% of the screen.
        int fillAreaW = (int) ((screenWidth * BAR_WIDTH_PERCENT) / scale);
        int barW = fillAreaW + TRACK_INSET * 2;
        int x = screenWidth / 2 - barW / 2;
        int y = screenHeight - TRACK_H;

        int fillX = x + TRACK_INSET;
        int fillY = y + TRACK_INSET;

        // 绘制底槽
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // The textures take opacity through the shader colour, which is opaque again after them. The
        // fills and the level text carry it in their own colour alpha instead.
        RenderSystem.setShaderColor(1f, 1f, 1f, opacity); // 底板使用 opacity 控制自身的透明度
        blitThreePart(gui, TRACK_TEX, x, y, barW, TRACK_H, EDGE_W, ATLAS_W);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // 颜色计算
        float fillValue = fillAnimator.getCurrentValue();
        // The tail value only matters while wasDraining is set and it is ahead of the fill.
        float tailValue = tailAnimator.getTailValue();

        int xpColor = ModConfig.parseColor(ModConfig.EXP_BAR_COLOR.get(), COLOR_XP_FILL);
        int tailColor;
        // The default colour uses a fixed lighter tail. Custom colours are brightened per channel
        // and capped at 255; for example 0xFF6080A0 becomes red 124, green 153, blue 208.
        if (xpColor == COLOR_XP_FILL) {
            tailColor = COLOR_XP_TAIL;
        } else {
            int a = (xpColor >> 24) & 0xFF;
            int r = (xpColor >> 16) & 0xFF;
            int g = (xpColor >> 8) & 0xFF;
            int b = xpColor & 0xFF;
            r = Math.min(255, (int) (r * 1.3f));
            g = Math.min(255, (int) (g * 1.2f));
            b = Math.min(255, (int) (b * 1.3f));
            tailColor = (a << 24) | (r << 16) | (g << 8) | b; // 重新组合颜色分量
        }

        // 把淡入淡出的 opacity 混合进每一个必须要画出来的颜色里
        int alphaXp = (int) ((xpColor >> 24 & 0xFF) * opacity);
        int colorXpFade = (alphaXp << 24) | (xpColor & 0xFFFFFF);

        int alphaTail = (int) ((tailColor >> 24 & 0xFF) * opacity);
        int colorTailFade = (alphaTail << 24) | (tailColor & 0xFFFFFF);

        // 绘制残影
        if (wasDraining && tailValue > fillValue) {
            int tailW = (int) (fillAreaW * tailValue);
            int fillW = (int) (fillAreaW * fillValue);

            if (tailW > 2)
                drawFillRounded1(gui, fillX, fillY, tailW, FILL_H, colorTailFade);
            if (fillW > 2)
                drawFillRounded1(gui, fillX, fillY, fillW, FILL_H, colorXpFade);
            if (tailW > 2)
                renderShadow(gui, fillX, fillY, tailW, opacity);

        } else {
            int fillW = (int) (fillAreaW * fillValue);
            if (fillW > 2) {
                drawFillRounded1(gui, fillX, fillY, fillW, FILL_H, colorXpFade);
                renderShadow(gui, fillX, fillY, fillW, opacity);
            }
        }

        // Resets blend and shader colour before popping, since renderShadow leaves the shader
        // colour at the current opacity.
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        gui.pose().popPose();

        // 绘制等级文字
        boolean hideLevel = ModConfig.HIDE_EXP_LEVEL.get();

        if (!hideLevel && level > 0) {
            String levelStr = String.valueOf(level);
            Minecraft mc = Minecraft.getInstance();
            int textX = screenWidth / 2 - mc.font.width(levelStr) / 2;

            // The text is drawn after popPose in unscaled coordinates, so the bar height is scaled
            // by hand; the text sits one line height plus 2 pixels above it.
            int barHeight = (int) (TRACK_H * scale);
            int textY = screenHeight - barHeight - mc.font.lineHeight - 2;

            // 应用 XP 条渐隐时，顺带把文字也一起渐隐掉
            int alpha = (int) (255 * opacity);
            if (alpha > 0) {
                int color = (alpha << 24) | (COLOR_LEVEL & 0x00FFFFFF);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                gui.drawString(mc.font, levelStr, textX, textY, color, false);
                RenderSystem.disableBlend();
            }
        }
    }

    /**
     * Renders the XP fill decal texture over the fill.
     */
    private static void renderShadow(GuiGraphics gui, int x, int y, int w, float opacity) {
        // Leaves blending on and the shader colour at opacity; doRender resets both afterwards.
        // The height of 3 matches FILL_H.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderTexture(0, SHADOW_TEX);
        RenderSystem.setShaderColor(1f, 1f, 1f, opacity); // 阴影也会随着 XP 条渐隐

        blitThreePart(gui, SHADOW_TEX, x, y, w, 3, EDGE_W, ATLAS_W);
    }

    /**
     * Draws a fill rectangle with its top corners trimmed for the XP bar.
     */
    private static void drawFillRounded1(GuiGraphics gui, int x, int y, int w, int h, int color) {
        // Widths of 2 or less are drawn as a plain rectangle. Wider fills lose one pixel at each
        // end of the top row, and the remaining rows span the full width.
        if (w <= 2) {
            gui.fill(x, y, x + w, y + h, color);
            return;
        }
        gui.fill(x + 1, y, x + w - 1, y + 1, color);
        gui.fill(x, y + 1, x + w, y + h, color);
    }

    private static void blitThreePart(GuiGraphics gui, ResourceLocation tex,
                                      int x, int y, int w, int h, int edgeW, int atlasW) {
        // Too narrow for two full corners, so the halves are taken from each end of the texture.
        // For example, w=9 gives half=4, which draws pixels 0–3 and 5–8 and leaves pixel 4
        // uncovered.
        if (w <= edgeW * 2) {
            int half = w / 2;
            gui.blit(tex, x, y, 0, 0, half, h, atlasW, h);
            gui.blit(tex, x + w - half, y, atlasW - half, 0, half, h, atlasW, h);
        } else {
            // For example, w=100 gives centerW 88 stretched from 6 texels, a horizontal scale of
            // about 14.67.
            int centerW = w - edgeW * 2;
            int centerTexW = atlasW - edgeW * 2;

            // 左边角 (烘焙圆角)
            gui.blit(tex, x, y, 0, 0, edgeW, h, atlasW, h);

            // 中间拉伸 (填充)
            gui.pose().pushPose();
            // Translating first makes the scale stretch only rightward from the centre slice's
            // left edge, leaving the corners unscaled.
            gui.pose().translate(x + edgeW, y, 0);
            gui.pose().scale((float) centerW / centerTexW, 1.0f, 1.0f);
            gui.blit(tex, 0, 0, edgeW, 0, centerTexW, h, atlasW, h);
            gui.pose().popPose();

            // 右边角 (烘焙圆角)
            gui.blit(tex, x + w - edgeW, y, atlasW - edgeW, 0, edgeW, h, atlasW, h);
        }
    }
}
