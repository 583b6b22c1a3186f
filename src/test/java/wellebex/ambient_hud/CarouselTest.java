package wellebex.ambient_hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class CarouselTest {
    static int selected() {
        return Main.mc.player.getInventory().selected;
    }

    @Test
    void numberKeyShowsItScrollSelectsVisibleSlotsAndItHides() throws Exception {
        Host.boot();
        Host.run("give 0 diamond", "give 4 stick", "key 5", "tick 20");
        assertEquals(4, selected());
        // ADAPTIVE: the two items and the last empty slot, the active one outlined, across the top
        assertEquals(3, Host.blits("card_base").size());
        assertEquals(1, Host.blits("card_outline").size());
        assertTrue(Host.blits("card_base").stream().allMatch(d -> d.y() < 60));

        Host.run("scroll up");
        assertEquals(0, selected());
        Host.run("scroll up");
        assertEquals(0, selected());
        Host.run("scroll down 2");
        assertEquals(8, selected());

        Host.run("tick 28");
        assertFalse(Host.blits("card_base").isEmpty());
        Host.run("tick 15");
        assertTrue(Host.blits("card_base").isEmpty()); // hidden 1.5 s after the last input, then slid out

        Host.run("config hotbarSide RIGHT", "config hideMainhand false", "key 1", "tick 20");
        assertTrue(Host.blits("card_base").stream().allMatch(d -> d.x() > 500));
        // the mainhand slot right of the hotbar's place, the game's sprite (1.21.1 has no widgets.png)
        assertEquals(411, Host.draws(d -> d.what().equals("minecraft:hud/hotbar_offhand_right")).get(0).x());
        assertTrue(Host.draws(d -> d.kind().equals("item") && d.x() == 421).get(0).what().contains("diamond"));
    }
}
