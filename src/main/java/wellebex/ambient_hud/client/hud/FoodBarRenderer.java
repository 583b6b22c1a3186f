package wellebex.ambient_hud.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/**
 * Food bar rendering.
 *
 * When the player is full and hiding when full is enabled, the bar
 * fades out smoothly instead of instantly vanishing — see
 * {@link BarAnimator} for the fade-out logic.
 */
public class FoodBarRenderer {

    // ── Texture locations ───────────────────────────────────────────

    private static final ResourceLocation TRACK_TEX =
            ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/food_track.png");
    /**
     * This track is used whenever the health bar's opacity is 0.5 or less.
     */
    private static final ResourceLocation TRACK_ALT_TEX =
            ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/food_alt_track.png");
    private static final ResourceLocation SHADOW_TEX =
            ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/food_shadow.png");

    // ── Food bar geometry (all values in pixels of the PNG texture) ──────
    private static final int TRACK_W  = 92;  // full width of food_track.png
    private static final int TRACK_H  = 9;   // full height of food_track.png

    // The fill sits inside the track borders, inset by FILL_OFFSET_X/Y.
    private static final int FILL_W   = 88;  // width of actual fill area
    private static final int FILL_H   = 5;   // height of actual fill area
    private static final int FILL_OFFSET_X = 2; // horizontal offset from track left
    private static final int FILL_OFFSET_Y = 2; // vertical offset from track top

    // Default color of the food fill
    private static final int COLOR_FOOD = 0xFFDCC455;

    // Width of the unstretched edge slices of the shadow texture
    private static final int SHADOW_SLICE = 8;

    private static final FoodBarRenderer INSTANCE = new FoodBarRenderer();

    private final BarAnimator animator;

    private FoodBarRenderer() {
        this.animator = new BarAnimator(2.1f, 0f, 9f, false);
    }

    // ── Static API ──────────────────────────────────────────────────

    public static void tick() {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        FoodData foodData = player.getFoodData();
        // The food level is read out of 20. For example, 15 gives a target of 0.75.
        float targetRatio = foodData.getFoodLevel() / 20.0f;
        INSTANCE.animator.update(targetRatio);

        // If the player chose NOT to hide the bar when full,
        // cancel any fade-out so the bar stays visible permanently.
        if (!ModConfig.HIDE_FOOD_WHEN_FULL.get()) {
            INSTANCE.animator.keepVisible();
        }
    }

    public static void renderBar(GuiGraphics gui, int screenWidth, int screenHeight) {
        INSTANCE.doRender(gui, screenWidth, screenHeight);
    }

    public static void animate(float deltaTime) {
        INSTANCE.animator.animate(deltaTime);
    }

    /**
     * When the food bar is disabled this returns 0 whatever the animator's state.
     */
    public static float getOpacity() {
        if (!ModConfig.SHOW_FOOD_BAR.get()) return 0f;
        return INSTANCE.animator.getOpacity();
    }

    /**
     * Returns the hard mask opacity (0 or 1) for the food bar.
     *
     * Returns 1.0 only once the bar is fully opaque (opacity &gt;= 0.999),
     * and 0.0 otherwise or when the food bar is disabled.
     */
    public static float getMaskOpacity() {
        if (!ModConfig.SHOW_FOOD_BAR.get()) return 0f;
        float foodOpacity = INSTANCE.animator.getOpacity();
        return foodOpacity >= 0.999f ? 1.0f : 0.0f;
    }

    // ── Rendering ───────────────────────────────────────────────────

    private void doRender(GuiGraphics gui, int screenWidth, int screenHeight) {


        if (!ModConfig.SHOW_FOOD_BAR.get()) return;


        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        // ── Determine whether to render ─────────────────────────────

        FoodData foodData = player.getFoodData();
        int foodLevel = foodData.getFoodLevel();
        // Levels of 20 or more count as full.
        boolean isFull = foodLevel >= 20;

        boolean allowFade = ModConfig.HIDE_FOOD_WHEN_FULL.get();

        // Drawing is skipped only when the bar is full, allowed to fade, and already faded out. A
        // non-full bar is always drawn.
        if (allowFade && isFull) {
            if (animator.getOpacity() < 0.001f) return;
        }


        // ── Read colors from config ──────────────────────────────────

        int fillColor = ModConfig.parseColor(ModConfig.FOOD_BAR_COLOR.get(), COLOR_FOOD);

        // ── Compute animated fill fraction ────────────────────────────

        float currentRatio = animator.getCurrentValue();

        // ── Render with HUD_BARS_SCALE transformation ──────────────

        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();

        // Pivot is (anchorX, anchorY) = (screenWidth/2, screenHeight) in unscaled coords.
        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2.0f, screenHeight, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2.0f, -screenHeight, 0);

        int trackX = screenWidth / 2 - TRACK_W / 2 + ModConfig.FOOD_OFFSET_X.get();
        // The track bottom sits 38 units above the screen bottom before scaling, so at scale 2 it
        // appears 76 pixels up, offsets included.
        int healthBottom = screenHeight - 38 + ModConfig.FOOD_OFFSET_Y.get();
        int trackY = healthBottom - TRACK_H;

        float healthOpacity = HealthBarRenderer.getOpacity();
        ResourceLocation trackTex = (healthOpacity > 0.5f) ? TRACK_TEX : TRACK_ALT_TEX;

        renderFoodBar(gui, trackX, trackY, trackTex, currentRatio, fillColor, animator.getOpacity());

        gui.pose().popPose();
    }

    /**
     * Renders the track texture and the hexagonal fill inside it.
     *
     * The fill is centred in the track interior and shrinks equally from
     * both sides as the ratio drops; the shadow texture is drawn over it.
     */
    private static void renderFoodBar(GuiGraphics gui, int x, int y,
                                      ResourceLocation trackTex, float ratio,
                                      int fillColor, float opacity) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShaderColor(1f, 1f, 1f, opacity);
        gui.blit(trackTex, x, y,
                0, 0, TRACK_W, TRACK_H, TRACK_W, TRACK_H);

        // ── FILL inside TRACK's border art ───────────────────────
        int fillW = (int) (FILL_W * Math.min(ratio, 1.0f));
        // Parity check: when even, the raw bar is split into 2 equal halves.
        // When odd, it is split into 2 halves shifted
        // by 1 pixel. Enforce parity to allow for a symmetrical split.
        if ((FILL_W - fillW) % 2 != 0) {
            // FILL_W is even, so this keeps fillW even. For example, food 3 gives 13 pixels,
            // trimmed to 12 with 38 pixels empty on each side.
            fillW--;
        }
        // The shader colour is reset here too, so an early return doesn't leave later draws faded.
        if (fillW <= 0) {
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            return;
        }

        // Centre the shrinking fill: as fillW decreases, the leftover
        // empty space is split equally on left and right sides.
        int fillOffset = (FILL_W - fillW) / 2;

        // Draw the hexagonal fill row by row with a symmetric stair-step:
        // row 0 (top) and row 4 (bottom) get a 2px edge inset on each
        // side, rows 1 and 3 get a 1px inset, and row 2 (center) is the
        // full width. This produces a hexagonal silhouette.
        int fx = x + FILL_OFFSET_X + fillOffset;
        int fy = y + FILL_OFFSET_Y;

        // Per-row inset (left/right edges inset by this many pixels)
        int[] insets = {2, 1, 0, 1, 2};
        // insets has one entry per FILL_H row. At fillW 2, only the centre row has any width.
        for (int row = 0; row < FILL_H; row++) {
            int inset = insets[row];
            int left = fx + inset;
            int right = fx + fillW - inset;
            if (left < right) {
                gui.fill(left, fy + row, right, fy + row + 1, fillColor);
            }
        }

        // Render the shadow texture over the fill, following the hunger level.
        renderShadow(gui, fx, fy, fillW, opacity);

        RenderSystem.disableBlend();
        // The shader colour goes back to opaque, so whatever is drawn next isn't faded by this
        // bar's opacity.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /**
     * Fills the food bar's hexagonal track silhouette with opaque white,
     * using the same scale and position as the bar itself.
     */
    public static void drawFoodMask(GuiGraphics gui, int screenWidth, int screenHeight) {
        // The transform and track position repeat doRender's exactly, so the mask lines up with
        // the bar. The mask ignores SHOW_FOOD_BAR and opacity.
        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();

        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2.0f, screenHeight, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2.0f, -screenHeight, 0);

        int trackX = screenWidth / 2 - TRACK_W / 2 + ModConfig.FOOD_OFFSET_X.get();
        int healthBottom = screenHeight - 38 + ModConfig.FOOD_OFFSET_Y.get();
        int trackY = healthBottom - TRACK_H;

        // Per-row inset from each side; the top and bottom rows stay empty
        int[] maskInset = {46, 4, 3, 2, 1, 2, 3, 4, 46};
        
        // maskInset has one entry per TRACK_H row. An inset of 46 is TRACK_W / 2, so left equals
        // right and those rows draw nothing. The widest row, with inset 1, is 90 pixels.
        for (int row = 0; row < TRACK_H; row++) {
            int inset = maskInset[row];
            int left = trackX + inset;
            int right = trackX + TRACK_W - inset;

            if (left < right) {
                gui.fill(left, trackY + row, right, trackY + row + 1, 0xFFFFFFFF);
            }
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        gui.pose().popPose();
    }

    /**
     * Renders the shadow tint texture over the fill.
     */
    private static void renderShadow(GuiGraphics gui, int fx, int fy,
                                     int fillW, float opacity) {
        // An empty fill draws no shadow and leaves the render state untouched.
        if (fillW <= 0) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderTexture(0, SHADOW_TEX);
        RenderSystem.setShaderColor(1f, 1f, 1f, opacity);

        // Three-slice horizontal stretching so the shadow texture
        // scales with the food bar fill level (same technique as ExperienceBarRenderer).
        // Shadow texture size: FILL_W x FILL_H
        if (fillW > SHADOW_SLICE * 2) {
            // The 8-pixel edge slices stay fixed and the 72 middle texture columns stretch to fit.
            // For example, fillW 60 gives centerW 44, a scale of about 0.61.
            int centerW = fillW - SHADOW_SLICE * 2;
            int centerTexW = FILL_W - SHADOW_SLICE * 2; // 72

            // Left slice
            gui.blit(SHADOW_TEX, fx, fy, 0, 0, SHADOW_SLICE, FILL_H, FILL_W, FILL_H);

            // Middle slice: stretch
            gui.pose().pushPose();
            gui.pose().translate(fx + SHADOW_SLICE, fy, 0);
            gui.pose().scale((float) centerW / centerTexW, 1.0f, 1.0f);
            gui.blit(SHADOW_TEX, 0, 0, SHADOW_SLICE, 0, centerTexW, FILL_H, FILL_W, FILL_H);
            gui.pose().popPose();

            // Right slice
            gui.blit(SHADOW_TEX, fx + fillW - SHADOW_SLICE, fy,
                    FILL_W - SHADOW_SLICE, 0, SHADOW_SLICE, FILL_H, FILL_W, FILL_H);
        } else {
            // Thin fill: show only partial slices
            int half = fillW / 2;
            // fillW is always even here, so the two halves cover it with no gap. For example,
            // fillW 10 gives two 5-pixel halves taken from the texture's outer edges.
            if (half > 0) {
                gui.blit(SHADOW_TEX, fx, fy, 0, 0, half, FILL_H, FILL_W, FILL_H);
                gui.blit(SHADOW_TEX, fx + fillW - half, fy,
                        FILL_W - half, 0, half, FILL_H, FILL_W, FILL_H);
            }
        }
    }
}
