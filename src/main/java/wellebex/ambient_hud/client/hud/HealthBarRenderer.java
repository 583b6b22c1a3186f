/*
 * Draws the player's health as an animated horizontal bar. tick() turns health and maximum health
 * into a 0..1 ratio and feeds it to one shared BarAnimator. animate() advances that animator by
 * frame time, and renderBar() reads its current, tail and opacity values. Every call fetches
 * player state again, so health, absorption and status effects are never cached between calls.
 * Fading when full is controlled by HIDE_HEALTH_WHEN_FULL: tick() keeps the bar visible in some
 * states, and isVisible() and doRender() skip a full bar once it has faded out.
 */
package wellebex.ambient_hud.client.hud;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class HealthBarRenderer {

    private static final ResourceLocation TRACK_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_track.png");
    private static final ResourceLocation SHADOW_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_shadow.png");

    /**
     * ARGB colours with full alpha; the tail colour is the pale layer drawn under the health fill.
     */
    private static final int COLOR_HEALTH = 0xFFA21318;
    private static final int COLOR_ABSORPTION = 0xFFE3AB00;
    private static final int COLOR_TAIL = 0xFFC6C1C0;

    /**
     * The only instance; every static entry point routes to it, so they all share one animator.
     */
    private static final HealthBarRenderer INSTANCE = new HealthBarRenderer();

    /**
     * Shared by tick, animate and doRender; its target is always the clamped health ratio.
     */
    private final BarAnimator animator = new BarAnimator(2.1f, 1.05f, 9f, true);

    private HealthBarRenderer() {
    }

    public static void tick() {
        Player player = Minecraft.getInstance().player;
        if (player == null)
            return;

        float health = player.getHealth();
        float maxHealth = (float) player.getAttributeValue(Attributes.MAX_HEALTH);
        float absorption = player.getAbsorptionAmount();

        // Example: 15 health of 20 max gives 0.75; health above max is capped at 1, and a max of 0
        // gives 0 instead of dividing by zero.
        float targetRatio = maxHealth > 0 ? Math.min(health / maxHealth, 1.0f) : 0.0f;
        INSTANCE.animator.update(targetRatio);

        // This is called every tick while absorption is present, the player is freezing or hiding is
        // off, so the bar never fades out in those states.
        if (absorption > 0 || player.getTicksFrozen() > 0 || !ModConfig.HIDE_HEALTH_WHEN_FULL.get()) {
            INSTANCE.animator.keepVisible();
        }
    }

    public static void renderBar(GuiGraphics gui, int screenWidth, int screenHeight) {
        INSTANCE.doRender(gui, screenWidth, screenHeight);
    }

    public static void animate(float deltaTime) {
        INSTANCE.animator.animate(deltaTime);
    }

    public static float getOpacity() {
        return INSTANCE.animator.getOpacity();
    }

    /**
     * Counts the bar as visible while it is not full, while fading is disabled, or while opacity
     * is still above 0.001. Full means health at or above max with no absorption.
     */
    public static boolean isVisible() {
        if (!ModConfig.SHOW_HEALTH_BAR.get())
            return false;

        Player player = Minecraft.getInstance().player;
        if (player == null)
            return false;

        float health = player.getHealth();
        float maxHealth = (float) player.getAttributeValue(Attributes.MAX_HEALTH);
        float absorption = player.getAbsorptionAmount();
        boolean isFull = health >= maxHealth && absorption <= 0;

        return !isFull || !ModConfig.HIDE_HEALTH_WHEN_FULL.get() || INSTANCE.animator.getOpacity() > 0.001f;
    }

    private void doRender(GuiGraphics gui, int screenWidth, int screenHeight) {
        if (!ModConfig.SHOW_HEALTH_BAR.get())
            return;

        Player player = Minecraft.getInstance().player;
        if (player == null)
            return;

        float health = player.getHealth();
        float maxHealth = (float) player.getAttributeValue(Attributes.MAX_HEALTH);
        float absorption = player.getAbsorptionAmount();

        // Only one effect mode is passed, chosen in this priority: wither, poison, freezing,
        // regeneration. Example: poison together with regeneration shows POISON.
        BarRenderer.EffectMode effectMode = BarRenderer.EffectMode.NONE;
        if (player.hasEffect(MobEffects.WITHER)) {
            effectMode = BarRenderer.EffectMode.WITHER;
        } else if (player.hasEffect(MobEffects.POISON)) {
            effectMode = BarRenderer.EffectMode.POISON;
        } else if (player.getTicksFrozen() > 0) {
            effectMode = BarRenderer.EffectMode.FREEZE;
        } else if (player.hasEffect(MobEffects.REGENERATION)) {
            effectMode = BarRenderer.EffectMode.REGEN;
        }

        boolean isFull = health >= maxHealth && absorption <= 0;
        boolean allowFade = ModConfig.HIDE_HEALTH_WHEN_FULL.get();
        boolean isFrozen = (effectMode == BarRenderer.EffectMode.FREEZE);

        // Drawing is skipped only when fading is allowed, the bar is full, the player is not
        // freezing, and the opacity has already dropped below 0.001. Every return happens before
        // pushPose, so the pose stack stays balanced.
        if (allowFade && isFull && !isFrozen && absorption <= 0 && animator.getOpacity() < 0.001f) {
            return;
        }

        float healthRatio = animator.getCurrentValue();
        float tailRatio = animator.getTailValue();

        // The translate, scale, translate sequence scales about the bottom-centre of the screen,
        // so the bar stays anchored there at any scale; popPose at the end undoes it.
        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();
        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2f, screenHeight, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2f, -screenHeight, 0);

        // The bar's left edge sits 86 px left of centre and 55 px above the bottom. Example: a
        // width of 480 gives x = 154 before the config offset.
        int x = (screenWidth / 2) - 86 + ModConfig.HEALTH_OFFSET_X.get();
        int y = screenHeight - 15 - 40 + ModConfig.HEALTH_OFFSET_Y.get();

        float freezeProgress = 0f;
        if (effectMode == BarRenderer.EffectMode.FREEZE) {
            int ticksFrozen = player.getTicksFrozen();
            int ticksRequired = player.getTicksRequiredToFreeze();
            // Freezing fraction capped at 1. Example: 70 frozen ticks of 140 required gives 0.5.
            freezeProgress = Math.min(1.0f, (float) ticksFrozen / ticksRequired);
        }

        // Absorption as a fraction of max health, capped at 1. Example: 4 absorption with 20 max
        // gives 0.2.
        float absorptionRatio = (maxHealth > 0 && absorption > 0) ? Math.min(absorption / maxHealth, 1.0f) : 0.0f;

        // COLOR_HEALTH is passed as the fallback argument for the configured colour string.
        int healthColor = ModConfig.parseColor(ModConfig.HEALTH_BAR_COLOR.get(), COLOR_HEALTH);

        // The pale tail layer goes first and the live health value is overlaid on it, so a recent
        // loss shows as the gap between the two; absorption is layered on top.
        BarRenderer.params(TRACK_TEX, SHADOW_TEX)
                .fill(tailRatio, COLOR_TAIL)
                .overlay(healthRatio, healthColor)
                .absorption(absorptionRatio, COLOR_ABSORPTION)
                .fillMode(BarRenderer.FillMode.TWO_SIDED)
                .effectMode(effectMode)
                .opacity(animator.getOpacity())
                .freezeProgress(freezeProgress)
                .render(gui, x, y);

        gui.pose().popPose();
    }
}
