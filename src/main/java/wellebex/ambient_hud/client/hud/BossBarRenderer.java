package wellebex.ambient_hud.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;

/**
 * Boss bar HUD renderer.
 * Displays styled boss bars with a floating tail effect at the top of the screen, including name display.
 */
public class BossBarRenderer {

    /**
     * Static instance for the renderer.
     */
    private static final BossBarRenderer INSTANCE = new BossBarRenderer();
    
    /**
     * Track and shadow textures.
     */
    private static final ResourceLocation TRACK_TEX =
        ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/bar_track.png");
    private static final ResourceLocation SHADOW_TEX =
        ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/bar_shadow.png");

    /**
     * Boss bar configuration constants.
     */
    private static final float BAR_WIDTH_PERCENT = 0.7f;
    /**
     * Shares BarRenderer's atlas layout so the same track and shadow textures line up with the
     * fill.
     */
    private static final int TRACK_H             = BarRenderer.TEX_H;
    private static final int FILL_H              = BarRenderer.FILL_H;
    private static final int TRACK_INSET_Y       = BarRenderer.FILL_INSET_Y;
    private static final int FILL_INSET_X        = BarRenderer.FILL_INSET_X;
    /**
     * The fixed end caps are as wide as the fill inset, so the fill area is barW - 46 and starts
     * exactly where the left cap ends.
     */
    private static final int EDGE_W              = BarRenderer.FILL_INSET_X;  // 23
    private static final int ATLAS_W             = BarRenderer.TEX_W;
    /** Grey color for floating tail. */
    private static final int COLOR_TAIL = 0xFFC6C1C0;

    /** Boss bar rendering offsets. */
    private static final int BAR_SPACING   = 24;
    private static final int NAME_OFFSET_Y = -11;
    /**
     * Bar i has its top at 18 + 24 * i in scaled units, and NAME_OFFSET_Y puts its name 11 units
     * above that.
     */
    private static final int BASE_Y        = 18;

    /**
     * Animators for each boss bar (keyed by UUID).
     */
    private final Map<UUID, BarAnimator> animators = new HashMap<>();

    /**
     * Floating tail animators for each boss bar (keyed by UUID).
     * Follows the main bar with a delay for visual effect.
     */
    private final Map<UUID, BarAnimator> tailAnimators = new HashMap<>();

    /**
     * Last known progress values per boss bar.
     */
    private final Map<UUID, Float> lastProgress = new HashMap<>();

    /**
     * Private constructor - use static methods.
     */
    private BossBarRenderer() {
    }

    /**
     * Public static entry point for rendering.
     */
    public static void renderBars(GuiGraphics gui, int sw, int sh) {
        // All state lives on the single instance, so animators persist across frames.
        INSTANCE.doRender(gui, sw, sh);
    }

    /**
     * Animates all active boss bar animators.
     */
    public static void animate(float delta) {
        for (BarAnimator anim : INSTANCE.animators.values()) {
            anim.animate(delta);
        }
        for (BarAnimator anim : INSTANCE.tailAnimators.values()) {
            anim.animate(delta);
        }
    }

    /**
     * Instance rendering logic.
     */
    private void doRender(GuiGraphics gui, int sw, int sh) {
        /**
         * Check config flag.
         */
        if (!ModConfig.SHOW_BOSS_BAR.get()) {
            return;
        }

        /**
         * Get boss events from vanilla overlay.
         */
        Minecraft mc = Minecraft.getInstance();
        BossHealthOverlay bossOverlay = mc.gui.getBossOverlay();
        if (bossOverlay == null) {
            return;
        }

        /**
         * Read the overlay's events map directly.
         */
        Map<UUID, LerpingBossEvent> events = bossOverlay.events;
        // With no bosses every animator is dropped, so a boss that returns later starts a fresh
        // animation.
        if (events == null || events.isEmpty()) {
            cleanupStaleAnimators(events);
            return;
        }

        /**
         * Cleanup animators for events that no longer exist.
         */
        cleanupStaleAnimators(events);

        /**
         * Apply inverse scaling: boss bar width scales down, keeping relative size constant.
         */
        float scale = BarRenderer.getHudScale();
        // Scales about the horizontal screen center: x = sw/2 stays put while y scales from the
        // top edge. At scale 0.5, for example, the first bar's y of 18 lands at 9.
        gui.pose().pushPose();
        gui.pose().translate(sw / 2.0f, 0, 0);
        gui.pose().scale(scale, scale, 1);
        gui.pose().translate(-sw / 2.0f, 0, 0);

        /**
         * Render each active boss bar from the top of the screen.
         */
        int index = 0;
        // Bars stack in the map's iteration order.
        for (Map.Entry<UUID, LerpingBossEvent> entry : events.entrySet()) {
            UUID uuid = entry.getKey();
            LerpingBossEvent event = entry.getValue();

            /**
             * Calculate Y position for this bar.
             * Base position starts near the top, each additional bar stacks downward.
             */
            int y = BASE_Y + index * BAR_SPACING;

            /**
             * Update animator with current progress.
             */
            float progress = event.getProgress();
            // Must run before renderBossBar, which skips the fill when the animators for this UUID
            // are missing.
            updateAnimator(uuid, progress);

            /**
             * Render this bar.
             */
            renderBossBar(gui, sw, y, event, uuid);

            index++;
        }

        gui.pose().popPose();
    }

    /**
     * Removes animators for boss events that no longer exist.
     */
    private void cleanupStaleAnimators(Map<UUID, LerpingBossEvent> activeEvents) {
        if (activeEvents == null || activeEvents.isEmpty()) {
            animators.clear();
            tailAnimators.clear();
            lastProgress.clear();
        } else {
            animators.keySet().removeIf(uuid -> !activeEvents.containsKey(uuid));
            tailAnimators.keySet().removeIf(uuid -> !activeEvents.containsKey(uuid));
            lastProgress.keySet().removeIf(uuid -> !activeEvents.containsKey(uuid));
        }
    }

    /**
     * Updates the animator for a given boss bar with new progress value.
     */
    private void updateAnimator(UUID uuid, float progress) {
        /**
         * Clamp progress to [0, 1].
         */
        float clampedProgress = Math.max(0f, Math.min(progress, 1f));

        /**
         * Get or create animator.
         * Main bar fills from 0 to current progress on first spawn.
         * Tail trails behind the main bar.
         */
        BarAnimator anim = animators.computeIfAbsent(uuid,
            u -> new BarAnimator(2f, 0f, false));
        // computeIfAbsent creates each animator once per UUID, so its state carries across frames
        // until cleanup removes it.
        BarAnimator tailAnim = tailAnimators.computeIfAbsent(uuid,
            u -> new BarAnimator(2f, 1f, 3f, true));

        /**
         * Push the new target to both animators.
         */
        anim.update(clampedProgress);
        // Both animators receive the same clamped target.
        tailAnim.update(clampedProgress);

        /**
         * Track progress for next frame.
         */
        lastProgress.put(uuid, clampedProgress);
    }

    /**
     * Returns true if boss bars are enabled and the vanilla boss overlay has active bars.
     */
    public static boolean hasActiveBoss() {
        /** Check config flag. */
        if (!ModConfig.SHOW_BOSS_BAR.get()) {
            return false;
        }

        /** Get boss events from the vanilla bossOverlay. */
        Minecraft mc = Minecraft.getInstance();
        BossHealthOverlay bossOverlay = mc.gui.getBossOverlay();
        if (bossOverlay == null) {
            return false;
        }

        /** Read the overlay's events map directly. */
        Map<UUID, LerpingBossEvent> events = bossOverlay.events;
        // Applies the same gating as doRender, so it is true exactly when doRender would draw
        // bars.
        return events != null && !events.isEmpty();
    }

    /**
     * Renders a single boss bar with all visual effects.
     */
    private void renderBossBar(GuiGraphics gui, int sw, int y, LerpingBossEvent event, UUID uuid) {
        /**
         * Render boss name centered above the bar.
         */
        Component name = event.getName();
        int nameWidth = Minecraft.getInstance().font.width(name);
        int nameX = (sw - nameWidth) / 2;
        // Centering at (sw - width)/2 still holds after the pose scaling, because the scaling
        // pivots on sw/2.
        gui.drawString(Minecraft.getInstance().font, name, nameX, y + NAME_OFFSET_Y, 0xFFFFFFFF);

        /**
         * Get properly scaled bar dimensions using unified BarRenderer scale.
         */
        int barTotalW = (int)(sw * BAR_WIDTH_PERCENT / BarRenderer.getHudScale());
        // Dividing by the HUD scale cancels the pose scale, so on screen the bar is 70% of the
        // screen width. For example, sw 400 at scale 0.5 gives 560 units, drawn 280px wide. The
        // floor of ATLAS_W keeps the bar no narrower than the texture.
        int barW = Math.max(ATLAS_W, barTotalW);
        int x = (sw - barW) / 2;

        /**
         * Get bar color from boss color enum.
         */
        int barColor = getColorFromBossBarColor(event.getColor());

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        /**
         * Use UI shader for all blits.
         */
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // Shader color is global render state, and resetting it here stops an earlier opacity from
        // fading the boss bar.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        /**
         * Draw background track with stretchable ends.
         */
        blitThreePart(gui, TRACK_TEX, x, y, barW, TRACK_H);

        /**
         * Look up the animators for this bar.
         */
        BarAnimator anim = animators.get(uuid);
        BarAnimator tailAnim = tailAnimators.get(uuid);
        // Without animators, only the name and track are drawn.
        if (anim == null || tailAnim == null) {
            return;
        }

        /**
         * Get current bar value (0-1 range) for width calculations.
         */
        float currentValue = anim.getCurrentValue();
        float tailValue = tailAnim.getTailValue();
        // For example, barW 560 gives a 514px fill area.
        int fillAreaW = barW - EDGE_W * 2;

        /**
         * Draw floating tail (only if it extends beyond the main bar).
         */
        if (tailValue > currentValue) {
            // The tail is drawn first and centered like the fill, so the main fill covers its
            // middle and only grey margins show on both sides.
            int tailW     = (int)(fillAreaW * tailValue);
            // No parity adjustment here: an odd leftover rounds down, putting the extra pixel on
            // the right.
            int tailFillX = x + FILL_INSET_X + (fillAreaW - tailW) / 2;
            /** Skip slivers of 2px or less. */
            if (tailW > 2) {
                drawFill(gui, tailFillX, y + TRACK_INSET_Y, tailW, FILL_H, COLOR_TAIL);
            }
        }

        /**
         * Draw main HP fill with its boss color.
         */
        int fillW = (int)(fillAreaW * currentValue);
        /** Skip slivers of 2px or less. */
        if (fillW > 2) {
            int fillX = x + FILL_INSET_X + (fillAreaW - fillW) / 2;
            drawFill(gui, fillX, y + TRACK_INSET_Y, fillW, FILL_H, barColor);
        }

        /**
         * Draw shadow effect along the fill bar (use wider bar for shadow).
         */
        int shadowW = (int)(fillAreaW * Math.max(currentValue, tailValue));
        // renderShadow skips widths up to 8 anyway, so widths 5..8 get no shadow.
        if (shadowW > 4) {
            int shadowX = x + FILL_INSET_X + (fillAreaW - shadowW) / 2;
            renderShadow(gui, shadowX, y + TRACK_INSET_Y, shadowW);
        }

        RenderSystem.disableBlend();
    }

    /**
     * Draws a three-part texture (stretchable middle with fixed left and right ends).
     */
    private void blitThreePart(GuiGraphics gui, ResourceLocation tex,
                                int x, int y, int w, int h) {
        // Only for widths up to 46. renderBossBar always passes at least ATLAS_W, so it never
        // takes this branch.
        if (w <= EDGE_W * 2) {
            int half = w / 2;
            gui.blit(tex, x,         y, 0,            0, half, h, ATLAS_W, h);
            gui.blit(tex, x + w - half, y, ATLAS_W - half, 0, half, h, ATLAS_W, h);
        } else {
            int centerW  = w - EDGE_W * 2;
            // Equals ATLAS_W - 2 * EDGE_W (172 - 46), the atlas's middle between the end caps.
            int centerSrcW = 126;

            /**
             * Draw left edge (fixed 23 px).
             */
            gui.blit(tex, x, y, 0, 0, EDGE_W, h, ATLAS_W, h);

            /**
             * Draw center section with scaling transform.
             */
            gui.pose().pushPose();
            gui.pose().translate(x + EDGE_W, y, 0);
            // For example, a 560 bar stretches 126 source px to 514, a scale of about 4.08.
            gui.pose().scale((float) centerW / centerSrcW, 1f, 1f);
            gui.blit(tex, 0, 0, EDGE_W, 0, centerSrcW, h, ATLAS_W, h);
            gui.pose().popPose();

            /**
             * Draw right edge (fixed 23 px).
             */
            gui.blit(tex, x + w - EDGE_W, y, ATLAS_W - EDGE_W, 0, EDGE_W, h, ATLAS_W, h);
        }
    }

    /**
     * Renders the bar shadow with stretchable middle section.
     */
    private void renderShadow(GuiGraphics gui, int fillX, int fillY, int fillW) {
        // The same 4px slice as BarRenderer's shadow, taken from the same FILL_W-wide shadow
        // texture.
        int s = 4;
        // Unlike BarRenderer, this skips narrow shadows instead of drawing them as two halves.
        if (fillW <= s * 2) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        int centerDstW = fillW - s * 2;
        int centerSrcW = BarRenderer.FILL_W - s * 2;

        /**
         * Left edge.
         */
        gui.blit(SHADOW_TEX, fillX, fillY, 0, 0, s, BarRenderer.FILL_H, BarRenderer.FILL_W, BarRenderer.FILL_H);
        /**
         * Center with scaling.
         */
        gui.pose().pushPose();
        gui.pose().translate(fillX + s, fillY, 0);
        gui.pose().scale((float) centerDstW / centerSrcW, 1f, 1f);
        gui.blit(SHADOW_TEX, 0, 0, s, 0, centerSrcW, BarRenderer.FILL_H, BarRenderer.FILL_W, BarRenderer.FILL_H);
        gui.pose().popPose();
        /**
         * Right edge.
         */
        gui.blit(SHADOW_TEX, fillX + fillW - s, fillY, BarRenderer.FILL_W - s, 0, s, BarRenderer.FILL_H, BarRenderer.FILL_W, BarRenderer.FILL_H);
    }

    /**
     * Fills a solid rectangle; empty sizes are skipped.
     */
    private void drawFill(GuiGraphics gui, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        gui.fill(x, y, x + w, y + h, color);
    }

    /**
     * Converts vanilla boss bar color enum to ARGB integer.
     */
    private int getColorFromBossBarColor(BossEvent.BossBarColor bossBarColor) {
        // Each BossBarColor maps to a fixed opaque color, and any unlisted constant throws instead
        // of falling back.
        return switch (bossBarColor) {
            case PINK   -> 0xFFD93BE6;
            case BLUE   -> 0xFF304FFE;
            case RED    -> 0xFFC62828;
            case GREEN  -> 0xFF2E7D32;
            case YELLOW -> 0xFFF9A825;
            case PURPLE -> 0xFF7B1FA2;
            // Opaque white is drawn here because these fills use this class's own fill, not
            // BarRenderer's overlay, where the same value disables the layer.
            case WHITE  -> 0xFFFFFFFF;
        };
    }
}
