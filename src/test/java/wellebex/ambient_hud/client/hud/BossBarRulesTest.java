/*
 * Checks the recorded fills for boss bars: each boss colour has its own fill colour, and a tail
 * fill (0xFFC6C1C0) on the first row shows after damage but not for a bar that is re-added at low
 * progress.
 */
package wellebex.ambient_hud.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent.BossBarColor;

class BossBarRulesTest {
    static boolean tail() {
        return Host.fills(0xFFC6C1C0).stream().anyMatch(d -> d.y() == 21);
    }

    @Test
    void eachBossColourHasItsFill() throws Exception {
        Host.boot();
        int[] expected = {0xFFD93BE6, 0xFF304FFE, 0xFFC62828, 0xFF2E7D32, 0xFFF9A825, 0xFF7B1FA2, 0xFFFFFFFF};
        for (BossBarColor color : BossBarColor.values()) Host.run("boss " + color + " 1 " + color);
        Host.run("tick");
        for (int i = 0; i < expected.length; i++) {
            // One full bar per colour in enum order, with rows 24 px apart from y 21, so white,
            // the seventh, is at 21 + 24 * 6 = 165.
            int y = 21 + 24 * i;
            assertTrue(Host.fills(expected[i]).stream().anyMatch(d -> d.y() == y), BossBarColor.values()[i].name());
        }

        // The overlay's map is cleared directly, with no frame drawn, so only the Golem bar
        // remains.
        Map<UUID, LerpingBossEvent> events = Main.mc.gui.getBossOverlay().events;
        events.clear();
        UUID id = UUID.randomUUID();
        LerpingBossEvent boss = new LerpingBossEvent(Component.literal("Golem"), 1f, BossBarColor.RED);
        events.put(id, boss);
        Host.run("tick");
        // Progress drops from 1 to 0.2 after a tick at full health.
        boss.setProgress(0.2f);
        Host.run("tick 2");
        assertTrue(tail()); // the tail lags after damage

        Host.run("boss clear", "tick");
        events.put(id, new LerpingBossEvent(Component.literal("Golem"), 0.2f, BossBarColor.RED));
        Host.run("tick");
        assertFalse(tail()); // a returning boss starts afresh
    }
}
