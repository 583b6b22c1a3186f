package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class FoodBarTest {
    static boolean track(String texture) {
        return !Host.draws(d -> d.y() == 313 && d.what().endsWith(texture + ".png")).isEmpty();
    }

    @Test
    void hexagonFollowsFoodWithAltTrackAndFadesWhenFull() throws Exception {
        Host.boot();
        Host.run("food 10", "tick 50"); // meanwhile the full health bar fades out
        // rows inset 2, 1, 0, 1, 2 px at each end of the 44 px fill (88 * 10 / 20)
        assertEquals(List.of(40f, 42f, 44f, 42f, 40f), Host.fills(0xFFDCC455).stream().map(d -> d.w()).toList());
        assertTrue(track("food_alt_track"));
        Host.run("health 10", "tick");
        assertTrue(track("food_track"));
        Host.run("food 20", "tick 45");
        assertFalse(track("food_track"));
    }
}
