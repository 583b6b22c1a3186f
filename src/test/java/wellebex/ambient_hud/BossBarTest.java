/*
 * Checks that each boss gets its own coloured bar, stacked downward, and that the vanilla boss
 * overlay layer is not drawn.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

class BossBarTest {
    @Test
    void oneStackedColouredBarPerBossAndVanillaOverlayHidden() throws Exception {
        Host.boot();
        Host.run("boss red 0.5 Ender Dragon", "boss blue 1 Wither", "tick 2");
        assertFalse(Main.lastLayers.contains(VanillaGuiLayers.BOSS_OVERLAY));
        // 70% of 640 is 448 wide, less 2 * 23 px of end caps
        assertEquals(201, Host.fills(0xFFC62828).get(0).w());
        assertEquals(21, Host.fills(0xFFC62828).get(0).y());
        assertEquals(402, Host.fills(0xFF304FFE).get(0).w());
        assertEquals(45, Host.fills(0xFF304FFE).get(0).y());
        // Each further boss sits 24 px lower (fills at 21 and 45), and its name is drawn 14 px
        // above its fill.
        assertEquals(7, Host.texts("Ender Dragon").get(0).y());
        assertEquals(31, Host.texts("Wither").get(0).y());
    }
}
