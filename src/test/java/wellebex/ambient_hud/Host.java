package wellebex.ambient_hud;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.main.Main;

/**
 * Runs the mod in the host example, as the game joins it. Surefire gives each test class its own JVM,
 * so each class boots once.
 */
public final class Host {
    public static Path gameDir;

    public static void boot(String... mods) throws Exception {
        gameDir = Files.createTempDirectory("ambient_hud");
        Main.boot(gameDir, mods);
    }

    /** Runs the commands and returns what they printed. */
    public static String run(String... commands) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            for (String line : Main.run(command)) out.append(line).append('\n');
        }
        return out.toString();
    }

    public static List<Draw> draws(Predicate<Draw> filter) {
        return Main.lastFrame.draws.stream().filter(filter).toList();
    }

    public static List<Draw> blits(String texture) {
        return draws(d -> d.kind().equals("blit") && d.what().endsWith(texture + ".png"));
    }

    public static List<Draw> texts(String text) {
        return draws(d -> d.kind().equals("text") && d.what().equals("\"" + text + "\""));
    }

    /** Fills of one colour, alpha included. */
    public static List<Draw> fills(int color) {
        return draws(d -> d.kind().equals("fill") && d.color() == color);
    }

    /** The widest fill at a row of the screen: a bar's fill there. */
    public static float widestFillAt(float y) {
        return (float) draws(d -> d.kind().equals("fill") && d.y() == y).stream()
                .mapToDouble(Draw::w).max().orElse(0);
    }
}
