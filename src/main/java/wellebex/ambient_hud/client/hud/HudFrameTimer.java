/*
 * Measures the time between frames and the HUD scale each time update() is called. Delta time is
 * capped at 0.1 s, and the scale is 3 divided by the GUI scale; for example, a GUI scale of 2
 * gives 1.5.
 */
package wellebex.ambient_hud.client.hud;

import net.minecraft.client.Minecraft;

public class HudFrameTimer {

    private static final float BASE_GUI_SCALE = 3.0f;
    private static long lastNanos = System.nanoTime();
    private static float deltaTime = 0f;

    private static float cachedHudScale = 1.0f;

    public static void update() {
        long now = System.nanoTime();
        deltaTime = Math.min((now - lastNanos) / 1_000_000_000f, 0.1f);
        lastNanos = now;

        double guiScale = Minecraft.getInstance().getWindow().getGuiScale();
        cachedHudScale = BASE_GUI_SCALE / (float) guiScale;
    }

    public static float getDeltaTime() {
        return deltaTime;
    }

    public static float getHudScale() {
        return cachedHudScale;
    }
}
