// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode: the local game mode, and inventory clicks, which the
// host records instead of sending.
package net.minecraft.client.multiplayer;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;

    public void setLocalMode(GameType mode) {
        this.localPlayerMode = mode;
    }

    public boolean canHurtPlayer() {
        return localPlayerMode == GameType.SURVIVAL || localPlayerMode == GameType.ADVENTURE;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        Main.record("click container=" + containerId + " slot=" + slotId + " button=" + button + " " + clickType);
    }
}
