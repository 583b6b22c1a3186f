package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ManaBarTest {
    static boolean quarterBar() { // left to right from the fill area's left edge (410 + 23): 126 * 30 / 120 px
        return !Host.draws(d -> d.kind().equals("fill") && d.y() == 308 && d.x() == 433 && d.w() == 31).isEmpty();
    }

    @Test
    void ironsSpellsManaDrivesTheBar() throws Exception {
        Host.boot("irons_spellbooks");
        Host.run("mana 30 120", "tick 2");
        assertTrue(quarterBar());
        Host.run("config manaBarSource ars_nouveau", "tick"); // not installed: no bar
        assertFalse(quarterBar());
    }
}
