/*
 * Runs every HUD bar renderer's per-tick update once per client tick, after the game tick has
 * finished, so bar state moves at the fixed tick rate and does not depend on how often frames are
 * drawn.
 */
package wellebex.ambient_hud.client;

import wellebex.ambient_hud.client.hud.AirBarRenderer;
import wellebex.ambient_hud.client.hud.ExperienceBarRenderer;
import wellebex.ambient_hud.client.hud.FoodBarRenderer;
import wellebex.ambient_hud.client.hud.HealthBarRenderer;
import wellebex.ambient_hud.client.hud.ManaBarRenderer;
import wellebex.ambient_hud.client.hud.StaminaBarRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * HUDバーのティック処理を独立して実行
 *
 * ClientTickEvent.Post を使用して、レンダリングから分離。
 */
@EventBusSubscriber(modid = "ambient_hud", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class HudBarTickHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, such as on the title screen or while a world loads, no bar is updated.
        if (mc.player == null) return;

        // Each renderer's tick is independent, so this order only decides which one updates first
        // within a tick.
        HealthBarRenderer.tick();
        FoodBarRenderer.tick();
        AirBarRenderer.tick();
        ExperienceBarRenderer.tick();
        StaminaBarRenderer.tick();
        ManaBarRenderer.tick();
    }
}
