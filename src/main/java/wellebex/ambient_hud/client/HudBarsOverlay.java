/*
 * Draws the mod's HUD bars as one GUI layer placed above all others. Each frame it advances a
 * shared frame timer and passes the same delta to every renderer's animate call. It then draws the
 * boss bar, and draws the other bars only when the player can be hurt and the camera is on a
 * player. When the health and food bars are both on and the food mask is visible, a stencil pass
 * first stamps the food bar's shape, so health bar pixels over that area are discarded.
 */
package wellebex.ambient_hud.client;

import wellebex.ambient_hud.client.hud.AirBarRenderer;
import wellebex.ambient_hud.client.hud.BossBarRenderer;
import wellebex.ambient_hud.client.hud.ExperienceBarRenderer;
import wellebex.ambient_hud.client.hud.FoodBarRenderer;
import wellebex.ambient_hud.client.hud.HealthBarRenderer;
import wellebex.ambient_hud.client.hud.HudFrameTimer;
import wellebex.ambient_hud.client.hud.LevelUpBannerRenderer;
import wellebex.ambient_hud.client.hud.ManaBarRenderer;
import wellebex.ambient_hud.client.hud.StaminaBarRenderer;
import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import org.lwjgl.opengl.GL11;

/**
 * 各バーレンダラーを統括するオーバーレイクラス
 *
 * HP・食料バーが両方表示されている場合、食料バー領域をStencilマスクとして使い、
 * その領域にはHPバーを描画しない。
 */
public class HudBarsOverlay implements LayeredDraw.Layer {

    /**
     * This single instance is the object registered as the layer, so all rendering goes through
     * it.
     */
    public static final HudBarsOverlay INSTANCE = new HudBarsOverlay();

    @EventBusSubscriber(modid = "ambient_hud", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
            // registerAboveAll puts the layer after the vanilla layers, so these bars are drawn on
            // top of them under the id ambient_hud:hud_bars.
            event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("ambient_hud", "hud_bars"), INSTANCE);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.options.hideGui) return;

        if (mc.player == null) return;

        // A dead player gets no bars, and the frame timer update and animate calls below are
        // skipped as well.
        if (!mc.player.isAlive()) {
            return;
        }

        // GUIサイズは描画前に取得しておく。
        int screenWidth  = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        // update must run before getDeltaTime so that every animate call gets this frame's delta.
        // Animation runs before the game-mode check, so it keeps moving in modes where the bars
        // are not drawn.
        HudFrameTimer.update();
        float dt = HudFrameTimer.getDeltaTime();
        HealthBarRenderer.animate(dt);
        FoodBarRenderer.animate(dt);
        AirBarRenderer.animate(dt);
        ExperienceBarRenderer.animate(dt);
        BossBarRenderer.animate(dt);
        StaminaBarRenderer.animate(dt);
        ManaBarRenderer.animate(dt);
        LevelUpBannerRenderer.animate(dt);

        // ボスバーはゲームモードに関係なく描画する。
        BossBarRenderer.renderBars(guiGraphics, screenWidth, screenHeight);

        // canHurtPlayer is false in creative and spectator, and the camera is not a Player while
        // viewing through another entity. In either case only the boss bar, drawn above, is shown.
        if (mc.gameMode == null || !mc.gameMode.canHurtPlayer()
                || !(mc.getCameraEntity() instanceof Player)) {
            return;
        }

        ExperienceBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);

        // HP・食料バーが両方表示され、食料マスクが見えている間はStencilマスクを使う。
        boolean useMask = ModConfig.SHOW_HEALTH_BAR.get()
                && ModConfig.SHOW_FOOD_BAR.get()
                && FoodBarRenderer.getMaskOpacity() > 0.001f;

        if (useMask) {
            // Stencilバッファ有効化
            guiGraphics.flush();
            GL11.glEnable(GL11.GL_STENCIL_TEST);
            GL11.glStencilMask(0xFF);
            GL11.glClearStencil(0);
            // Clearing the stencil to 0 removes the previous frame's marks, so only this frame's
            // mask is 1.
            GL11.glClear(GL11.GL_STENCIL_BUFFER_BIT);

            // マスク形状: 食料バー領域にスタンプ
            GL11.glStencilFunc(GL11.GL_ALWAYS, 1, 0xFF);
            // With GL_ALWAYS and GL_REPLACE on depth pass, every fragment of the mask writes the
            // reference value 1 into the stencil.
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_REPLACE);
            // Colour and depth writes are off, so the mask changes only the stencil and leaves
            // nothing visible.
            GL11.glColorMask(false, false, false, false);
            GL11.glDepthMask(false);
            FoodBarRenderer.drawFoodMask(guiGraphics, screenWidth, screenHeight);
            guiGraphics.flush();  // マスク描画を実際に実行してから状態を戻す
            GL11.glColorMask(true, true, true, true);
            GL11.glDepthMask(true);

            // HPバーをマスク外の領域へ制限
            GL11.glStencilMask(0x00);
            GL11.glStencilFunc(GL11.GL_NOTEQUAL, 1, 0xFF);  // stencil!=1 の領域のみ通す
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
        }

        // The health bar is drawn in both cases. Without the mask it is drawn with no stencil test
        // at all.
        HealthBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);

        if (useMask) {
            guiGraphics.flush();  // HPバーを描画してからStencilテストを無効化

            GL11.glDisable(GL11.GL_STENCIL_TEST);
        }

        // Stamina and mana are drawn after the stencil test is turned off, so they are never
        // clipped. Food is drawn after health, so it sits on top of the area the health bar left
        // empty.
        StaminaBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);

        ManaBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);

        FoodBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);
        AirBarRenderer.renderBar(guiGraphics, screenWidth, screenHeight);

        // レベルアップバナー
        LevelUpBannerRenderer.render(guiGraphics, screenWidth, screenHeight);
    }
}
