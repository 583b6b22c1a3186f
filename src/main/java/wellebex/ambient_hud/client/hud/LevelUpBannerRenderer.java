/*
 * Plays a short level-up banner lasting 4 s. trigger() restarts the timer and optionally plays a
 * sound, animate() advances the timer and ends the banner, and render() derives every visual from
 * the timer alone. Opacity fades in over 0.15 s, holds, then fades out from 2.8 s to 4 s. Scale
 * pops up and settles, and the text drifts up 4 px. An ember-coloured copy is revealed outward
 * from the centre, then cools back to gray. State is static, so only one banner runs at a time.
 */
package wellebex.ambient_hud.client.hud;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class LevelUpBannerRenderer {

    private static float timer = 0f;
    private static boolean active = false;
    private static int displayLevel = 0;

    private static final float TOTAL = 4.0f;
    private static final float FADE_IN = 0.15f;

    private static final float SCALE_PEAK_T = 0.24f;
    private static final float SCALE_SETTLE_T = 0.4f;

    private static final float WAVE_START = 0.10f;
    private static final float WAVE_END = 0.90f;

    private static final float EMBER_HOLD_END = 1.5f;
    private static final float COOL_END = 2.3f;
    private static final float FADE_OUT_START = 2.8f;

    private static final float DRIFT_PX = 4.0f;

    private static final int COLOR_GRAY = 0xC6C1C0;
    private static final int COLOR_EMBER = 0xE8A030;

    /**
     * Calling this again while a banner is showing restarts it from zero with the new level. The
     * sound plays at volume 0.5 and pitch 1.2 when enabled and a player exists.
     */
    public static void trigger(int level) {
        active = true;
        timer = 0f;
        displayLevel = level;
        if (ModConfig.PLAY_LEVEL_UP_SOUND.get()) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null) {
                player.playSound(SoundEvents.PLAYER_LEVELUP, 0.5f, 1.2f);
            }
        }
    }

    /**
     * The timer stops exactly at TOTAL and the banner deactivates. The timer also runs while the
     * notification setting is off, because only render() checks that setting.
     */
    public static void animate(float dt) {
        if (!active)
            return;

        timer += dt;

        if (timer >= TOTAL) {
            timer = TOTAL;
            active = false;
        }
    }

    public static void render(GuiGraphics gui, int screenWidth, int screenHeight) {
        if (!active || !ModConfig.SHOW_LEVEL_UP_NOTIFICATION.get())
            return;

        float t = timer;

        // Example: at t = 3.4 the opacity is (4 - 3.4) / 1.2 = 0.5; at t = 0.075 it is 0.5.
        float opacity;
        if (t < FADE_IN) {
            opacity = t / FADE_IN;
        } else if (t > FADE_OUT_START) {
            opacity = (TOTAL - t) / (TOTAL - FADE_OUT_START);
        } else {
            opacity = 1.0f;
        }
        opacity = clamp(opacity);

        if (opacity < 0.005f)
            return;

        float scale;
        // The scale eases out to 1.15 by 0.24 s, then smoothsteps back to 1.0 by 0.4 s. Example: t
        // = 0.12 gives p = 0.5, eased to 0.75, so the scale is 0.8625.
        if (t < SCALE_PEAK_T) {
            float p = t / SCALE_PEAK_T;
            p = 1.0f - (1.0f - p) * (1.0f - p);
            scale = p * 1.15f;
        } else if (t < SCALE_SETTLE_T) {
            float p = (t - SCALE_PEAK_T) / (SCALE_SETTLE_T - SCALE_PEAK_T);
            p = smoothstep(p);
            scale = 1.15f - 0.15f * p;
        } else {
            scale = 1.0f;
        }

        // Moves up linearly, reaching -4 px at t = 4.
        float drift = -(t / TOTAL) * DRIFT_PX;

        float wave;
        if (t < WAVE_START) {
            wave = 0f;
        } else if (t < WAVE_END) {
            // Wave width runs from 0 to 1 between 0.1 s and 0.9 s; it is 0.5 at t = 0.5.
            wave = smoothstep((t - WAVE_START) / (WAVE_END - WAVE_START));
        } else {
            wave = 1.0f;
        }

        float ember;
        if (t < EMBER_HOLD_END) {
            ember = 1.0f;
        } else if (t < COOL_END) {
            // Full ember colour until 1.5 s, then a linear fade to zero by 2.3 s. Example: t = 1.9
            // gives 0.5.
            ember = 1.0f - ((t - EMBER_HOLD_END) / (COOL_END - EMBER_HOLD_END));
        } else {
            ember = 0f;
        }
        ember = clamp(ember);

        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        Component titleComp = Component.translatable("ambient_hud.levelup.title");
        Component subtitleComp = Component.translatable("ambient_hud.levelup.subtitle", displayLevel);
        int titleW = font.width(titleComp);
        int subtitleW = font.width(subtitleComp);
        int lineH = font.lineHeight;
        float cx = screenWidth / 2f;
        float cy = (screenHeight / 4.0f) + drift;

        // Gray alpha never drops below 4, so the gray text stays faint instead of vanishing as it
        // fades.
        int grayA = Math.max(4, (int) (255 * opacity));
        // The alpha goes in the top byte. Example: opacity 0.5 gives alpha 127, which is
        // 0x7FC6C1C0.
        int grayC = (grayA << 24) | COLOR_GRAY;

        int emberA = Math.max(0, (int) (255 * opacity * ember));
        // The same font rule: an ember alpha below 4 would draw solid, so it is not drawn at all.
        if (emberA < 4) emberA = 0;
        int emberC = (emberA << 24) | COLOR_EMBER;

        // The title is drawn at twice the animated scale. The subtitle is drawn at 1.2 times that
        // scale, 24 scaled pixels lower.
        float ts = scale * 2.0f;
        renderTextWithWave(gui, font, titleComp, titleW, lineH, cx, cy, ts,
                grayC, emberC, wave, emberA);

        float ss = scale * 1.2f;
        float subY = cy + 24.0f * scale;
        renderTextWithWave(gui, font, subtitleComp, subtitleW, lineH, cx, subY, ss,
                grayC, emberC, wave, emberA);
    }

    /**
     * Draws the gray text centred on (cx, cy). When there is some wave and ember alpha, it draws
     * the ember copy on top through a scissor box.
     */
    private static void renderTextWithWave(GuiGraphics gui, Font font,
            Component text, int textW, int lineH,
            float cx, float cy, float textScale,
            int grayColor, int emberColor,
            float waveProgress, int emberAlpha) {
        // Offsets are in unscaled font units, so after scaling about (cx, cy) the text is centred
        // there.
        int tx = -textW / 2;
        int ty = -lineH / 2;

        gui.pose().pushPose();
        gui.pose().translate(cx, cy, 0);
        gui.pose().scale(textScale, textScale, 1.0f);
        gui.drawString(font, text, tx, ty, grayColor, false);
        gui.pose().popPose();

        // Ember-coloured copy, clipped to a region that widens from the centre
        if (waveProgress > 0.001f && emberAlpha > 0) {
            // The half-width of the scissor box, in screen units, has a 1 px margin on each side.
            // Example: textW 60, scale 2 and wave 0.5 give halfWave 30. Vertically the box spans a
            // full scaled line height above and below the centre.
            float halfWave = textW * textScale * waveProgress / 2f;
            int sL = (int) (cx - halfWave) - 1;
            int sR = (int) (cx + halfWave) + 1;
            int sT = (int) (cy - lineH * textScale) - 1;
            int sB = (int) (cy + lineH * textScale) + 1;

            gui.enableScissor(sL, sT, sR, sB);
            gui.pose().pushPose();
            gui.pose().translate(cx, cy, 0);
            gui.pose().scale(textScale, textScale, 1.0f);
            gui.drawString(font, text, tx, ty, emberColor, false);
            gui.pose().popPose();
            gui.disableScissor();
        }
    }

    /**
     * Clamps the input first, so values outside 0..1 return 0 or 1. Example: 0.25 maps to 0.15625.
     */
    private static float smoothstep(float t) {
        t = clamp(t);
        return t * t * (3.0f - 2.0f * t);
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
