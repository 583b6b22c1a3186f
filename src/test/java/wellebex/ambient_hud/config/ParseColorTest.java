/*
 * Six hex digits, with or without '#', get alpha FF, eight digits are read as ARGB, and a 0x
 * prefix, empty text or null give the default passed in.
 */
package wellebex.ambient_hud.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ParseColorTest {
    @Test
    void sixDigitsGetOpaqueAlphaEightAreArgbAndBadTextGivesTheDefault() {
        assertEquals(0xFFA21318, ModConfig.parseColor("#A21318", 7));
        assertEquals(0xFFA21318, ModConfig.parseColor("A21318", 7));
        assertEquals(0x80A21318, ModConfig.parseColor("#80A21318", 7));
        assertEquals(7, ModConfig.parseColor("0xA21318", 7));
        assertEquals(7, ModConfig.parseColor("", 7));
        assertEquals(7, ModConfig.parseColor(null, 7));
    }
}
