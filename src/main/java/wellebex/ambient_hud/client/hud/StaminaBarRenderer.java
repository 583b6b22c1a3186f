/*
 * Draws a stamina bar supplied by an external IStaminaProvider chosen through config. tick() picks
 * the provider, reads [current, max] stamina, and feeds the ratio to the animator; it also stores
 * the provider and ratio for doRender(). doRender() draws nothing until a tick has found a
 * provider, so tick must run before anything can appear. The bar sits left of the health bar and
 * fills right to left. shouldHideOverlay() lets the active provider decide whether another overlay
 * is hidden.
 */
package wellebex.ambient_hud.client.hud;

import wellebex.ambient_hud.api.IStaminaProvider;
import wellebex.ambient_hud.api.StaminaBarRegistry;
import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class StaminaBarRenderer {

    private static final ResourceLocation TRACK_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_track.png");
    private static final ResourceLocation SHADOW_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_shadow.png");

    private static final int COLOR_STAMINA = 0xFF1DB05A;
    private static final int COLOR_TAIL = 0xFFC6C1C0;

    private static final StaminaBarRenderer INSTANCE = new StaminaBarRenderer();

    private final BarAnimator animator;

    /**
     * The last ratio computed by tick; 1 means full and lets doRender skip a faded full bar.
     */
    private float lastRatio = 1.0f;
    /**
     * Reset on every tick; when it is null, doRender draws nothing.
     */
    private IStaminaProvider activeProvider = null;

    private StaminaBarRenderer() {
        this.animator = new BarAnimator(2.1f, 1.05f, 9f, true);
    }

    public static void tick() {
        Player player = Minecraft.getInstance().player;
        if (player == null)
            return;

        INSTANCE.activeProvider = getActiveProvider();

        if (INSTANCE.activeProvider == null) {
            INSTANCE.lastRatio = 1.0f;
            INSTANCE.animator.update(1.0f);
            return;
        }

        // [current, max]
        float[] stamina = INSTANCE.activeProvider.getStamina(player);
        // A null array or a non-positive max counts as full, which avoids dividing by zero.
        // Example: 45 of 60 gives 0.75; values above max are capped at 1.
        if (stamina == null || stamina[1] <= 0) {
            INSTANCE.lastRatio = 1.0f;
            INSTANCE.animator.update(1.0f);
            return;
        }

        float ratio = Math.min(stamina[0] / stamina[1], 1.0f);
        INSTANCE.lastRatio = ratio;
        INSTANCE.animator.update(ratio);

        // Reached only with valid stamina data; the early returns above skip keepVisible even when
        // hiding is off.
        if (!ModConfig.HIDE_STAMINA_WHEN_FULL.get()) {
            INSTANCE.animator.keepVisible();
        }
    }

    public static void animate(float dt) {
        INSTANCE.animator.animate(dt);
    }

    public static void renderBar(GuiGraphics gui, int screenWidth, int screenHeight) {
        INSTANCE.doRender(gui, screenWidth, screenHeight);
    }

    private void doRender(GuiGraphics gui, int screenWidth, int screenHeight) {
        if (!ModConfig.SHOW_STAMINA_BAR.get())
            return;
        if (Minecraft.getInstance().player == null || activeProvider == null)
            return;

        // Skipped only when hiding is enabled, the last ratio was full, and the bar has faded
        // below 0.001 opacity.
        if (ModConfig.HIDE_STAMINA_WHEN_FULL.get() && lastRatio >= 1.0f
                && animator.getOpacity() < 0.001f)
            return;

        float currentVal = animator.getCurrentValue();
        float tailVal = animator.getTailValue();

        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();
        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2f, screenHeight, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2f, -screenHeight, 0);

        // The stamina offset is applied to the health bar position, then the bar is placed 172 + 4
        // px further left. Example: a width of 854 gives 427 - 86 = 341, so x = 165 before the
        // offset.
        int healthBarX = (screenWidth / 2) - 86 + ModConfig.STAMINA_OFFSET_X.get();
        int gap = 4;
        int x = healthBarX - 172 - gap;
        int y = screenHeight - 15 - 40 + ModConfig.STAMINA_OFFSET_Y.get();

        int staminaColor = ModConfig.parseColor(ModConfig.STAMINA_BAR_COLOR.get(), COLOR_STAMINA);

        // Fills right to left, with no effects and no absorption layer.
        BarRenderer.params(TRACK_TEX, SHADOW_TEX)
                .fill(tailVal, COLOR_TAIL)
                .overlay(currentVal, staminaColor)
                .fillMode(BarRenderer.FillMode.RIGHT_TO_LEFT)
                .effectMode(BarRenderer.EffectMode.NONE)
                .opacity(animator.getOpacity())
                .render(gui, x, y);

        gui.pose().popPose();
    }

    /**
     * "none" and "auto" are matched without regard to case; for "auto", the first available
     * provider in the registry map's iteration order wins. Any other value is passed unchanged as
     * a provider key.
     */
    private static IStaminaProvider getActiveProvider() {
        String pref = ModConfig.STAMINA_BAR_SOURCE.get();

        if ("none".equalsIgnoreCase(pref)) {
            return null;
        }
        if ("auto".equalsIgnoreCase(pref)) {
            for (IStaminaProvider provider : StaminaBarRegistry.getProviders().values()) {
                if (provider.isAvailable()) {
                    return provider;
                }
            }
            return null;
        }

        IStaminaProvider configured = StaminaBarRegistry.getProvider(pref);
        if (configured != null && configured.isAvailable()) {
            return configured;
        }

        return null;
    }

    /**
     * Gives false whenever the stamina bar is disabled or no provider is available. It resolves
     * the provider again on each call instead of reading the one cached by tick.
     */
    public static boolean shouldHideOverlay(ResourceLocation overlay) {
        if (!ModConfig.SHOW_STAMINA_BAR.get())
            return false;
        IStaminaProvider active = getActiveProvider();
        if (active != null) {
            return active.shouldHideOriginalOverlay(overlay);
        }
        return false;
    }
}
