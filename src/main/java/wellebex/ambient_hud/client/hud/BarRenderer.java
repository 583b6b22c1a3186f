package wellebex.ambient_hud.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Shared HUD bar renderer.
 * Draws the track texture, the fill, overlay and absorption layers, and a
 * three-part shadow (fixed 4px edges + stretchable center) over the widest layer.
 *
 * <p>Uses a builder (Params) for rendering: configure with
 * {@link #params} then {@link Params#render}.</p>
 */
public class BarRenderer {

    // ── Texture dimensions and layout ──
    /** Atlas texture width. */
    public  static final int TEX_W       = 172;
    /** Atlas texture height. */
    public  static final int TEX_H       = 15;
    /** Inner fill area width. */
    public  static final int FILL_W      = 126;
    /** Inner fill area height. */
    public  static final int FILL_H      = 9;
    /** Horizontal inset from texture edge to fill area. */
    public  static final int FILL_INSET_X = 23;
    /** Vertical inset from texture edge to fill area. */
    public  static final int FILL_INSET_Y = 3;

    // ── Shadow slice dimension ──
    private static final int SHADOW_SLICE = 4;

    // ── Base GUI Scale ──
    private static final float BASE_GUI_SCALE = 3.0f;

    /**
     * Returns the HUD render scale.
     * Delegates to {@link HudFrameTimer#getHudScale()}.
     *
     * @return scale factor
     */
    public static float getHudScale() {
        return HudFrameTimer.getHudScale();
    }

    // ── Effect colors ──
    // Poison
    private static final int COLOR_POISON_DARK   = 0xFF2A4A00;  // dark green
    private static final int COLOR_POISON_LIGHT  = 0xFF6AAA10;  // light green
    // Wither
    private static final int COLOR_WITHER_DARK   = 0xFF150D15;  // near-black
    private static final int COLOR_WITHER_LIGHT  = 0xFF4A2A55;  // dark purple
    // Freeze
    private static final int COLOR_FREEZE_DARK   = 0xFF1A5A88;  // deep azure
    private static final int COLOR_FREEZE_LIGHT  = 0xFF88D8FF;  // light blue

    // ══════════════════════════════════════════
    //  Builder
    // ══════════════════════════════════════════

    /**
     * Effect mode for the overlay bar animation.
     */
    public enum EffectMode {
        /** Default: gentle breathing + faster pulse below 25%. */
        NONE,

        /** Poison: dark green <-> light green color oscillation. */
        POISON,

        /** Wither: near-black <-> dark purple color oscillation. */
        WITHER,

        /** Regen: brightness pulse. */
        REGEN,

        /** Freeze: blue tint driven by freeze progress, with a pulse strongest at mid-freeze. */
        FREEZE
    }

    /**
     * Controls how the fill bar grows from the inner area.
     */
    public enum FillMode {
        /** Grows from center outward (default). */
        TWO_SIDED,

        /** Starts from left edge, grows rightward. */
        LEFT_TO_RIGHT,

        /** Starts from right edge, grows leftward. */
        RIGHT_TO_LEFT
    }

    /**
     * Rendering parameters controlled via builder. Call {@link #render} to render.
     * <p>Required parameters, passed to {@link #params}:</p>
     * <ul>
     *   <li>{@code trackTex} - ResourceLocation: track texture</li>
     *   <li>{@code shadowTex} - ResourceLocation: shadow texture</li>
     * </ul>
     * <p>Optional parameters, set via chained methods:</p>
     * <ul>
     *   <li>{@code .fill(ratio, color)} - fill ratio and color (default: 0, gray)</li>
     *   <li>{@code .overlay(ratio, color)} - overlay ratio and overlay color (default: disabled)</li>
     *   <li>{@code .absorption(ratio, color)} - absorption ratio and color (default: disabled)</li>
     *   <li>{@code .fillMode(mode)} - fillMode (default: TWO_SIDED)</li>
     *   <li>{@code .effectMode(mode)} - effectMode (default: NONE)</li>
     *   <li>{@code .opacity(alpha)} - opacity, for animation effects (default: 1.0)</li>
     *   <li>{@code .freezeProgress(progress)} - freeze progress 0.0-1.0 (default: 0)</li>
     * </ul>
     */
    public static final class Params {
        // Required
        final ResourceLocation trackTex;
        final ResourceLocation shadowTex;
        // Optional (default values)
        float      ratio          = 0f;
        /**
         * With the default ratio of 0 the fill is skipped entirely, so a bar built without fill()
         * shows only the track.
         */
        int        fillColor      = 0xFF888888;
        /**
         * Opaque white is the "disabled" sentinel, so an overlay (and likewise the absorption
         * layer) can never be drawn in exactly 0xFFFFFFFF. Any other color is drawn.
         */
        int        overlayColor   = 0xFFFFFFFF;   // 0xFFFFFFFF = disabled
        float      overlayRatio   = 0f;
        int        absorptionColor = 0xFFFFFFFF;  // 0xFFFFFFFF = disabled
        float      absorptionRatio  = 0f;
        FillMode   fillMode       = FillMode.TWO_SIDED;
        EffectMode effectMode     = EffectMode.NONE;
        float      opacity        = 1f;
        float      freezeProgress = 0f;


        /**
         * Only reachable through params(), so both textures are always supplied up front.
         */
        private Params(ResourceLocation trackTex, ResourceLocation shadowTex) {
            this.trackTex  = trackTex;
            this.shadowTex = shadowTex;
        }


        /** Sets the fill ratio and color. */
        public Params fill(float ratio, int color) {
            // Stored as given. Out-of-range ratios are clamped to 0..1 only at render time.
            this.ratio = ratio;
            this.fillColor = color;
            return this;
        }


        /** Sets the overlay ratio and overlay color (bars on top of the fill). */
        public Params overlay(float ratio, int color) {
            this.overlayRatio = ratio;
            this.overlayColor = color;
            return this;
        }


        /** Sets the absorption layer ratio and color (drawn above overlay, max width includes both). */
        public Params absorption(float ratio, int color) {
            this.absorptionRatio = ratio;
            this.absorptionColor = color;
            return this;
        }


        /** Sets the fill mode. */
        public Params fillMode(FillMode mode) {
            this.fillMode = mode;
            return this;
        }


        /** Sets the effect mode. */
        public Params effectMode(EffectMode mode) {
            this.effectMode = mode;
            return this;
        }


        /** Sets the opacity (0.0-1.0, used as the shader alpha). */
        public Params opacity(float opacity) {
            // Also passed to the shadow draw, so the shadow fades with the track.
            this.opacity = opacity;
            return this;
        }


        /** Sets the freeze progress (0.0-1.0, for Freeze effect mode). */
        public Params freezeProgress(float progress) {
            this.freezeProgress = progress;
            return this;
        }


        /** Renders the bar at position (x, y). */
        public void render(GuiGraphics gui, int x, int y) {
            // Each call draws at once with the current values, so the same Params can be rendered
            // again after changing fields.
            BarRenderer.renderInternal(gui, x, y, this);
        }
    }


    /**
     * Creates a builder with required resource textures.
     * Chain optional parameters and call {@link Params#render} to render:
     * <pre>
     * BarRenderer.params(track, shadow)
     *     .fill(0.8f, color)
     *     .fillMode(FillMode.LEFT_TO_RIGHT)
     *     .effectMode(EffectMode.FREEZE)
     *     .opacity(0.9f)
     *     .freezeProgress(0.5f)
     *     .render(gui, x, y);
     * </pre>
     */
    public static Params params(ResourceLocation trackTex, ResourceLocation shadowTex) {
        return new Params(trackTex, shadowTex);
    }

    // ══════════════════════════════════════════
    //  Positional-argument entry points
    // ══════════════════════════════════════════

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor, FillMode fillMode) {
        params(trackTex, shadowTex).fill(ratio, fillColor).fillMode(fillMode).render(gui, x, y);
    }

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor,
                              int overlayColor, float overlayRatio,
                              FillMode fillMode, EffectMode effectMode) {
        params(trackTex, shadowTex)
            .fill(ratio, fillColor).overlay(overlayRatio, overlayColor)
            .fillMode(fillMode).effectMode(effectMode).render(gui, x, y);
    }

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor,
                              int overlayColor, float overlayRatio,
                              FillMode fillMode, EffectMode effectMode, float opacity) {
        params(trackTex, shadowTex)
            .fill(ratio, fillColor).overlay(overlayRatio, overlayColor)
            .fillMode(fillMode).effectMode(effectMode).opacity(opacity).render(gui, x, y);
    }

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor,
                              int overlayColor, float overlayRatio,
                              FillMode fillMode, EffectMode effectMode,
                              float opacity, float freezeProgress) {
        params(trackTex, shadowTex)
            .fill(ratio, fillColor).overlay(overlayRatio, overlayColor)
            .fillMode(fillMode).effectMode(effectMode)
            .opacity(opacity).freezeProgress(freezeProgress).render(gui, x, y);
    }

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor,
                              int overlayColor, float overlayRatio,
                              int absorptionColor, float absorptionRatio,
                              FillMode fillMode, EffectMode effectMode,
                              float opacity, float freezeProgress) {
        params(trackTex, shadowTex)
            .fill(ratio, fillColor).overlay(overlayRatio, overlayColor)
            .absorption(absorptionRatio, absorptionColor)
            .fillMode(fillMode).effectMode(effectMode)
            .opacity(opacity).freezeProgress(freezeProgress).render(gui, x, y);
    }

    /**
     * Positional-argument overload.
     */
    public static void render(GuiGraphics gui, int x, int y,
                              ResourceLocation trackTex, ResourceLocation shadowTex,
                              float ratio, int fillColor,
                              int overlayColor, float overlayRatio,
                              FillMode fillMode) {
        // This overload leaves effectMode at NONE, which still animates the overlay with a
        // brightness breathing.
        params(trackTex, shadowTex)
            .fill(ratio, fillColor).overlay(overlayRatio, overlayColor)
            .fillMode(fillMode).render(gui, x, y);
    }

    // ══════════════════════════════════════════
    //  Core rendering
    // ══════════════════════════════════════════

    private static void renderInternal(GuiGraphics gui, int x, int y, Params bar) {
        // Wall-clock seconds drive every effect, so all bars pulse in step and the speed does not
        // depend on frame rate.
        double time = (System.currentTimeMillis() / 1000.0);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The opacity is applied through the global shader color, not per draw call.
        RenderSystem.setShaderColor(1f, 1f, 1f, bar.opacity);

        // 1. Track background — full texture area
        gui.blit(bar.trackTex, x, y, 0, 0, TEX_W, TEX_H, TEX_W, TEX_H);

        // 2. Fill bar — calculate fill width
        float clampedRatio = Math.max(0f, Math.min(bar.ratio, 1f));
        // Truncates toward zero. A ratio of 0.5 gives 63px and 0.999 gives 125px, so only a ratio
        // of exactly 1 fills all 126px.
        int fillW = (int)(FILL_W * clampedRatio);

        // Pixel alignment
        if (bar.fillMode == FillMode.TWO_SIDED) {
            // Centered bars need an even leftover so both margins are whole pixels. Since FILL_W
            // is even, this makes fillW even. For example, 63px leaves 63, so it drops to 62 with
            // 32px on each side.
            if ((FILL_W - fillW) % 2 != 0) fillW--;
        }

        int fillY = y + FILL_INSET_Y;
        // Kept as the inset start when nothing is filled, so the shadow position below always has
        // a value.
        int fx = x + FILL_INSET_X;

        if (fillW > 0) {
            fx = computeFillX(x, fillW, bar.fillMode);
            drawFill(gui, fx, fillY, fillW, FILL_H, bar.fillColor);
        }

        // 3. Overlay bar, colored by the effect mode
        int overlayW = 0;
        int ox = x + FILL_INSET_X;

        // Both checks must pass. A zero ratio or the white sentinel skips the layer and leaves
        // overlayW at 0.
        if (bar.overlayColor != 0xFFFFFFFF && bar.overlayRatio > 0f) {
            float clampedOverlay = Math.max(0f, Math.min(bar.overlayRatio, 1f));
            overlayW = (int)(FILL_W * clampedOverlay);
            if (bar.fillMode == FillMode.TWO_SIDED) {
                if ((FILL_W - overlayW) % 2 != 0) overlayW--;
            }

            if (overlayW > 0) {
                ox = computeFillX(x, overlayW, bar.fillMode);

                // Apply optional color effects on overlay
                // The clamped overlay ratio, not the fill ratio, decides when NONE switches to its
                // faster low-value pulse.
                int effectColor = applyEffect(bar.overlayColor, clampedOverlay, bar.effectMode, bar.freezeProgress, time);

                drawFill(gui, ox, fillY, overlayW, FILL_H, effectColor);
            }
        }

        // 4. Absorption overlay (drawn above normal overlay)
        int absW = 0;
        int ax = x + FILL_INSET_X;

        // Absorption gets no effect color. Because it is drawn after the overlay, it covers the
        // overlay where they overlap.
        if (bar.absorptionColor != 0xFFFFFFFF && bar.absorptionRatio > 0f) {
            float clampedAbs = Math.max(0f, Math.min(bar.absorptionRatio, 1f));
            absW = (int)(FILL_W * clampedAbs);
            if (bar.fillMode == FillMode.TWO_SIDED) {
                if ((FILL_W - absW) % 2 != 0) absW--;
            }

            if (absW > 0) {
                ax = computeFillX(x, absW, bar.fillMode);
                drawFill(gui, ax, fillY, absW, FILL_H, bar.absorptionColor);
            }
        }

        // 5. Shadow — max of fill, overlay, and absorption widths
        int shadowW = fillW;
        // The shadow spans the widest layer only, and equal widths keep the earlier layer's
        // position. With all widths at 0, renderShadow draws nothing.
        int shadowX = fx;
        if (overlayW > shadowW) {
            shadowW = overlayW;
            shadowX = ox;
        }
        if (absW > shadowW) {
            shadowW = absW;
            shadowX = ax;
        }
        renderShadow(gui, bar.shadowTex, shadowX, fillY, shadowW, bar.opacity);

        RenderSystem.disableBlend();
        // Back to opaque, so whatever is drawn next isn't faded by this bar's opacity.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    // ══════════════════════════════════════════
    //  Fill helpers
    // ══════════════════════════════════════════

    /** Computes the fill bar's start X position based on fill mode. */
    private static int computeFillX(int barX, int fillW, FillMode fillMode) {
        return switch (fillMode) {
            // Relies on the even leftover from the parity step. For example, 62px gives barX + 23
            // + 32.
            case TWO_SIDED       -> barX + FILL_INSET_X + (FILL_W - fillW) / 2;
            case RIGHT_TO_LEFT   -> barX + FILL_INSET_X + (FILL_W - fillW);
            // Covers LEFT_TO_RIGHT.
            default              -> barX + FILL_INSET_X;
        };
    }

    /** Renders the three-part shadow (stretchable center, fixed 4px edges on each side). */
    private static void renderShadow(GuiGraphics gui, ResourceLocation shadowTex,
                                      int fillX, int fillY, int fillW, float opacity) {
        // Up to 8px there is no room for a stretched center, so the shadow is two halves taken
        // from the texture's outer edges.
        if (fillW <= SHADOW_SLICE * 2) {
            if (fillW > 0) {
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShader(GameRenderer::getPositionTexShader);
                RenderSystem.setShaderTexture(0, shadowTex);
                RenderSystem.setShaderColor(1, 1, 1, opacity);
                int halfW = fillW / 2;
                // Source rectangles assume the shadow texture is FILL_W by FILL_H (126x9).
                gui.blit(shadowTex, fillX, fillY, 0, 0, halfW, FILL_H, FILL_W, FILL_H);
                gui.blit(shadowTex, fillX + fillW - halfW, fillY,
                        FILL_W - halfW, 0, halfW, FILL_H, FILL_W, FILL_H);
            }
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderTexture(0, shadowTex);
        RenderSystem.setShaderColor(1, 1, 1, opacity);

        // Left 4px slice: u=0..4, v=0
        gui.blit(shadowTex, fillX, fillY, 0, 0, SHADOW_SLICE, FILL_H, FILL_W, FILL_H);

        // Center 118px slice: u=4..122, v=0, stretched to fillW-8
        int centerSrcW = FILL_W - SHADOW_SLICE * 2;
        // Always above 0 here since fillW > 8. For example, fillW 62 stretches the 118px source to
        // 54px, a scale of about 0.46.
        int centerDstW = fillW - SHADOW_SLICE * 2;
        // The push/pop limits the horizontal scale to the center slice, so the fixed 4px ends stay
        // unscaled.
        gui.pose().pushPose();
        gui.pose().translate(fillX + SHADOW_SLICE, fillY, 0);
        gui.pose().scale((float) centerDstW / centerSrcW, 1f, 1f);
        gui.blit(shadowTex, 0, 0, SHADOW_SLICE, 0, centerSrcW, FILL_H, FILL_W, FILL_H);
        gui.pose().popPose();

        // Right 4px slice: u=122..126, v=0
        gui.blit(shadowTex, fillX + fillW - SHADOW_SLICE, fillY,
                 FILL_W - SHADOW_SLICE, 0, SHADOW_SLICE, FILL_H, FILL_W, FILL_H);
    }

    // ══════════════════════════════════════════
    //  Effect system
    // ══════════════════════════════════════════

    /** Applies the configured effect to the overlay/fill color and returns the result. */
    private static int applyEffect(int color, float ratio, EffectMode effect,
                                    float freezeProgress, double time) {
        return switch (effect) {
            case POISON -> {
                // sin(2πt) mapped to 0..1 gives one dark-to-light cycle per second. POISON and
                // WITHER ignore the input color entirely, including its alpha, which becomes the
                // dark constant's opaque alpha.
                float phase = (float) (Math.sin(time * Math.PI * 2.0) * 0.5 + 0.5);
                yield lerpColor(COLOR_POISON_DARK, COLOR_POISON_LIGHT, phase);
            }
            case WITHER -> {
                // 1.5π per second gives a cycle of about 1.33 s.
                float phase = (float) (Math.sin(time * Math.PI * 1.5) * 0.5 + 0.5);
                yield lerpColor(COLOR_WITHER_DARK, COLOR_WITHER_LIGHT, phase);
            }
            case REGEN -> {
                // A ±20% brightness swing with a period of about 0.61 s.
                float wave = (float) Math.sin(time * Math.PI * 3.3) * 0.2f;
                yield modulateBrightness(color, wave);
            }
            case FREEZE -> {
                // Heartbeat intensity: stronger at mid-freeze, calmer at extremes
                float heartbeat;
                // heartbeat peaks at 1 when progress is 0.5 and falls to 0 at 0 and 1, so the
                // pulse fades out at the extremes.
                if (freezeProgress < 0.5f) {
                    heartbeat = freezeProgress * 2.0f; // 0→1 as progress goes 0→0.5
                } else {
                    heartbeat = (1.0f - freezeProgress) * 2.0f; // 1→0 as progress goes 0.5→1.0
                }
                float pulse = (float) (Math.sin(time * Math.PI * 2.0) * 0.5 + 0.5);
                // Tint target is a fixed blue
                int blueColor = lerpColor(COLOR_FREEZE_DARK, COLOR_FREEZE_LIGHT, 0.6f);
                // freezeProgress drives how much blue replaces the base color
                // 0% freeze = base color unchanged, 67% and above = full blue
                // Pulse shifts the intensity around the progress value
                float baseIntensity = Math.min(1.0f, freezeProgress * 1.5f);
                // The pulse moves the intensity by at most ±0.2. For example, progress 0.5 gives a
                // base of 0.75 that ranges over 0.55..0.95.
                float finalIntensity = baseIntensity + (pulse - 0.5f) * heartbeat * 0.4f;
                // freezeProgress is never clamped, so values outside 0..1 can push heartbeat
                // negative. This clamp keeps the lerp weight in 0..1.
                finalIntensity = Math.max(0.0f, Math.min(1.0f, finalIntensity));
                yield lerpColor(color, blueColor, finalIntensity);
            }
            case NONE -> {
                // Roughly a 2.5 s cycle of ±6%. Below a quarter, the bar breathes about twice as
                // fast at ±12%.
                float wave = (float) Math.sin(time * 2.5) * 0.06f;
                if (ratio < 0.25f) {
                    wave = (float) Math.sin(time * 5.0) * 0.12f;
                }
                yield modulateBrightness(color, wave);
            }
        };
    }

    /** Linearly interpolates between two ARGB colors, keeping the alpha of {@code a}. */
    private static int lerpColor(int a, int b, float t) {
        // Alpha comes only from a, and b's alpha is ignored.
        int aa = (a >> 24) & 0xFF, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // Channels truncate toward zero, so t=0.5 between 0 and 255 gives 127. Callers here always
        // pass t in 0..1, so channels stay within a byte.
        int r = (int)(ar + (br - ar) * t);
        int g = (int)(ag + (bg - ag) * t);
        int bv = (int)(ab + (bb - ab) * t);
        return (aa << 24) | (r << 16) | (g << 8) | bv;
    }

    /** Modulates color brightness by a relative pulse delta. */
    private static int modulateBrightness(int color, float pulse) {
        // Alpha is passed through unchanged.
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Scaling is multiplicative, so black stays black and dark colors barely change. For
        // example, 200 with +0.2 gives 240, and a larger delta clamps at 255.
        r = Math.min(255, Math.max(0, (int)(r * (1f + pulse))));
        g = Math.min(255, Math.max(0, (int)(g * (1f + pulse))));
        b = Math.min(255, Math.max(0, (int)(b * (1f + pulse))));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Fills a solid rectangle; empty sizes are skipped. */
    private static void drawFill(GuiGraphics gui, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        // gui.fill takes corner coordinates, hence x + w and y + h.
        gui.fill(x, y, x + w, y + h, color);
    }
}
