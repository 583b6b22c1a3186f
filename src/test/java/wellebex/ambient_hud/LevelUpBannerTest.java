/*
 * Checks that gaining a level plays the level-up sound at volume 0.5 and pitch 1.2 and shows the
 * banner. It also checks that turning the sound off still leaves the banner.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LevelUpBannerTest {
    @Test
    void levelGainShowsBannerAndPlaysSoundForFourSeconds() throws Exception {
        Host.boot();
        String out = Host.run("tick", "xp 1 0", "tick 2");
        assertTrue(out.contains("sound minecraft:entity.player.levelup volume=0.5 pitch=1.2"));
        assertFalse(Host.texts("Level Up!").isEmpty());
        assertFalse(Host.texts("Level 1 reached").isEmpty());
        // 85 ticks is 4.25 s at 20 ticks per second, past the banner's time on screen.
        Host.run("tick 85");
        assertTrue(Host.texts("Level Up!").isEmpty());

        out = Host.run("config playLevelUpSound false", "xp 2 0", "tick");
        assertFalse(out.contains("sound"));
        assertFalse(Host.texts("Level 2 reached").isEmpty());
    }
}
