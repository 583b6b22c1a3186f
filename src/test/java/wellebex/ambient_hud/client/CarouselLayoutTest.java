/*
 * Checks how the config shapes the carousel. With all slots shown, there are nine cards at 1.4
 * times the 33 px card, ordered slot 1 first. With invertOrder off, one card per side and scale
 * 1.0, there are three 33 px cards in reverse order.
 */
package wellebex.ambient_hud.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

class CarouselLayoutTest {
    static float keyX(String key) {
        return Host.texts(key).get(0).x();
    }

    @Test
    void orderScaleAndCardCountFollowTheConfig() throws Exception {
        Host.boot();
        Host.run("config emptySlotMode ALWAYS_SHOW", "key 5", "tick 20");
        assertEquals(9, Host.blits("card_base").size()); // four on each side of the active card
        assertEquals(33 * 1.4f, Host.blits("card_base").get(0).w(), 0.01f);
        assertTrue(keyX("4") < keyX("6")); // invertOrder: slot 1 first, left to right

        Host.run("config invertOrder false", "config maxVisibleCardsSide 1", "config hotbarScale 1.0", "key 5", "tick 20");
        assertTrue(keyX("4") > keyX("6"));
        // One card on each side of the active one makes three.
        assertEquals(3, Host.blits("card_base").size());
        assertEquals(33, Host.blits("card_base").get(0).w(), 0.01f);
    }
}
