/*
 * Registers mana providers directly, without booting the game. It checks that ids match regardless
 * of case and that an unknown id gives null. It also checks that re-registering an existing id
 * replaces the provider while keeping its place in the list.
 */
package wellebex.ambient_hud.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.player.Player;

class ManaBarRegistryTest {
    static IManaProvider provider(String id) {
        return new IManaProvider() {
            public String getModId() { return id; }
            public boolean isAvailable() { return true; }
            public float[] getMana(Player player) { return null; }
        };
    }

    @Test
    void idsAreCaseInsensitiveAndReRegisteringKeepsThePosition() {
        IManaProvider mine = provider("My_Magic");
        ManaBarRegistry.register(mine);
        assertSame(mine, ManaBarRegistry.getProvider("MY_MAGIC"));
        assertNull(ManaBarRegistry.getProvider("unknown"));

        IManaProvider replacement = provider("IRONS_SPELLBOOKS");
        ManaBarRegistry.register(replacement);
        assertSame(replacement, ManaBarRegistry.getProvider("irons_spellbooks"));
        // The replaced irons_spellbooks stays first, ahead of ars_nouveau, and my_magic, added by
        // this test, comes last.
        assertEquals(List.of("irons_spellbooks", "ars_nouveau", "my_magic"),
                List.copyOf(ManaBarRegistry.getProviders().keySet()));
    }
}
