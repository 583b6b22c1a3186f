/*
 * Builds a player's persistent data step by step. getLinkStatus gives NOT_LINKED while the toolbox
 * data, the slot's entry or its Pos is missing. Once Pos is present, it compares the distance to
 * the toolbox with Create's max range.
 */
package wellebex.ambient_hud.client.compat;

import static org.junit.jupiter.api.Assertions.*;
import static wellebex.ambient_hud.client.compat.CreateCompat.ToolboxLinkStatus.*;

import org.junit.jupiter.api.Test;

import com.simibubi.create.content.equipment.toolbox.ToolboxHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.ModList;

class CreateCompatTest {
    @Test
    void eachMissingKeyIsNotLinkedElseRangeDecides() {
        ModList.get().installed.add("create");
        ToolboxHandler.maxRange = 10;
        LocalPlayer player = new LocalPlayer(new Inventory());
        assertEquals(NOT_LINKED, CreateCompat.getLinkStatus(player, 0));

        CompoundTag toolboxData = new CompoundTag();
        player.getPersistentData().put("CreateToolboxData", toolboxData);
        assertEquals(NOT_LINKED, CreateCompat.getLinkStatus(player, 0));

        CompoundTag slot = new CompoundTag();
        toolboxData.put("0", slot);
        assertEquals(NOT_LINKED, CreateCompat.getLinkStatus(player, 0));

        // Distance is taken to the block's centre, so x 10 is 10.5 away, past the range of 10.
        slot.putIntArray("Pos", new int[] {9, 0, 0}); // centre 9.5 away
        assertEquals(LINKED_IN_RANGE, CreateCompat.getLinkStatus(player, 0));
        slot.putIntArray("Pos", new int[] {10, 0, 0});
        assertEquals(LINKED_OUT_OF_RANGE, CreateCompat.getLinkStatus(player, 0));
        // Slot 1 has no entry, so it is NOT_LINKED.
        assertEquals(NOT_LINKED, CreateCompat.getLinkStatus(player, 1));
    }
}
