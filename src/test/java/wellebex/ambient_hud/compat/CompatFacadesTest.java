/*
 * Marks Epic Fight and ParCool as installed, fills each mod's player data, and checks that each
 * compat facade gives null when its mod is not installed, when no data is attached, or when the
 * mod's API throws, and gives the values otherwise.
 */
package wellebex.ambient_hud.compat;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.alrex.parcool.api.Stamina;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.ModList;

class CompatFacadesTest {
    @Test
    void absentModOrThrowingApiGivesNull() {
        ModList.get().installed.add("epicfight");
        ModList.get().installed.add("parcool");
        LocalPlayer player = new LocalPlayer(new Inventory());

        ClientMagicData.mana = 50; // Iron's Spells is not installed
        assertNull(IronsSpellsCompat.getMana(player));
        // Ars Nouveau is not marked installed either, so this is null too.
        assertNull(ArsNouveauCompat.getMana(player));

        PlayerPatch<LocalPlayer> patch = new PlayerPatch<>();
        patch.stamina = 3;
        patch.maxStamina = 6;
        EpicFightCapabilities.PATCHES.put(player, patch);
        // A patch that is present comes back as {stamina, max stamina}.
        assertArrayEquals(new float[] {3, 6}, EpicFightCompat.getStamina(player));
        // The facade must catch a getStamina that throws and give null instead.
        EpicFightCapabilities.PATCHES.put(player, new PlayerPatch<LocalPlayer>() {
            @Override
            public float getStamina() {
                throw new IllegalStateException("not synced");
            }
        });
        assertNull(EpicFightCompat.getStamina(player));

        assertNull(ParcoolCompat.getStamina(player)); // no stamina attached
        // Likewise, a ParCool getValue that throws gives null.
        Stamina.OF_PLAYER.put(player, new Stamina() {
            @Override
            public int getValue() {
                throw new IllegalStateException("not synced");
            }
        });
        assertNull(ParcoolCompat.getStamina(player));
    }
}
