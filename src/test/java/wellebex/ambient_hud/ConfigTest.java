/*
 * Writes a config file before boot. It then checks that the file's colour takes effect and that an
 * out-of-range scale is reset to 1.0 and written back. Finally it checks that a bad colour set at
 * runtime falls back to the food bar's usual colour.
 */
package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class ConfigTest {
    @Test
    void fileOptionsChangeTheBarsAndBadValuesFallBack() throws Exception {
        Path dir = Files.createTempDirectory("ambient_hud");
        Path file = dir.resolve("config/ambient_hud-client.toml");
        Files.createDirectories(file.getParent());
        // The colour is written without alpha, and the fills then carry it fully opaque as
        // 0xFF123456.
        Files.writeString(file, "[\"Food Bar\"]\nfoodBarColor = \"123456\"\n[\"HUD Bars\"]\nhudBarsScale = 9.0\n");
        Main.boot(dir);
        Host.run("food 10", "tick");
        // the colour comes from the file; the scale out of its range is corrected to 1.0: 88 * 0.5 px wide
        assertEquals(44, Host.fills(0xFF123456).stream().mapToDouble(d -> d.w()).max().orElse(0));
        assertTrue(Files.readString(file).contains("hudBarsScale = 1.0"));

        Host.run("config foodBarColor not-a-colour", "tick");
        assertTrue(Host.fills(0xFF123456).isEmpty());
        assertFalse(Host.fills(0xFFDCC455).isEmpty());
    }
}
