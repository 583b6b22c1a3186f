/*
 * Draws a mana bar supplied by an external IManaProvider chosen through config. tick() picks the
 * provider, reads [current, max] mana, and feeds the ratio to the animator; it also stores the
 * provider and ratio for doRender(). doRender() draws nothing until a tick has found a provider,
 * so tick must run before anything can appear. With no provider or no usable data, the ratio is
 * treated as full (1).
 */
package wellebex.ambient_hud.client.hud;

import wellebex.ambient_hud.api.IManaProvider;
import wellebex.ambient_hud.api.ManaBarRegistry;
import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ManaBarRenderer {

    private static final ResourceLocation TRACK_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_track.png");
    private static final ResourceLocation SHADOW_TEX = ResourceLocation
            .fromNamespaceAndPath("ambient_hud", "textures/hud/bar_shadow.png");

    private static final int COLOR_MANA = 0xFF2E86DE;
    private static final int COLOR_TAIL = 0xFFC6C1C0;

    private static final ManaBarRenderer INSTANCE = new ManaBarRenderer();

    private final BarAnimator animator;

    /**
     * The last ratio computed by tick; 1 means full and lets doRender skip a faded full bar.
     */
    private float lastRatio = 1.0f;
    /**
     * Reset on every tick; when it is null, doRender draws nothing.
     */
    private IManaProvider activeProvider = null;

    private ManaBarRenderer() {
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
        float[] mana = INSTANCE.activeProvider.getMana(player);
        // A null array or a non-positive max counts as full, which avoids dividing by zero.
        // Example: 30 of 120 gives 0.25; values above max are capped at 1.
        if (mana == null || mana[1] <= 0) {
            INSTANCE.lastRatio = 1.0f;
            INSTANCE.animator.update(1.0f);
            return;
        }

        float ratio = Math.min(mana[0] / mana[1], 1.0f);
        INSTANCE.lastRatio = ratio;
        INSTANCE.animator.update(ratio);

        // Reached only with valid mana data; the early returns above skip keepVisible even when
        // hiding is off.
        if (!ModConfig.HIDE_MANA_WHEN_FULL.get()) {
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
        if (!ModConfig.SHOW_MANA_BAR.get())
            return;
        if (Minecraft.getInstance().player == null || activeProvider == null)
            return;

        // Skipped only when hiding is enabled, the last ratio was full, and the bar has faded
        // below 0.001 opacity.
        if (ModConfig.HIDE_MANA_WHEN_FULL.get() && lastRatio >= 1.0f
                && animator.getOpacity() < 0.001f)
            return;

        float currentVal = animator.getCurrentValue();
        float tailVal = animator.getTailValue();

        float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();
        gui.pose().pushPose();
        gui.pose().translate(screenWidth / 2f, screenHeight, 0);
        gui.pose().scale(scale, scale, 1.0f);
        gui.pose().translate(-screenWidth / 2f, -screenHeight, 0);

        int gap = 4;
        // Starts 4 px right of the point 86 px past centre. Example: a width of 480 gives x = 330
        // before the offset.
        int x = (screenWidth / 2) + 86 + gap + ModConfig.MANA_OFFSET_X.get();
        int y = screenHeight - 15 - 40 + ModConfig.MANA_OFFSET_Y.get();

        int manaColor = ModConfig.parseColor(ModConfig.MANA_BAR_COLOR.get(), COLOR_MANA);

        // Fills left to right, with no effects and no absorption layer.
        BarRenderer.params(TRACK_TEX, SHADOW_TEX)
                .fill(tailVal, COLOR_TAIL)
                .overlay(currentVal, manaColor)
                .fillMode(BarRenderer.FillMode.LEFT_TO_RIGHT)
                .effectMode(BarRenderer.EffectMode.NONE)
                .opacity(animator.getOpacity())
                .render(gui, x, y);

        gui.pose().popPose();
    }

    /**
     * "none" and "auto" are matched without regard to case. Any other value is passed unchanged to
     * the registry as a provider key.
     */
    private static IManaProvider getActiveProvider() {
        String pref = ModConfig.MANA_BAR_SOURCE.get();

        if ("none".equalsIgnoreCase(pref)) {
            return null;
        }
        if ("auto".equalsIgnoreCase(pref)) {
            // Returns the first available provider in the iteration order of the map that
            // getProviders returns.
            for (IManaProvider provider : ManaBarRegistry.getProviders().values()) {
                if (provider.isAvailable()) {
                    return provider;
                }
            }
            return null;
        }

        IManaProvider configured = ManaBarRegistry.getProvider(pref);
        if (configured != null && configured.isAvailable()) {
            return configured;
        }

        return null;
    }
}
