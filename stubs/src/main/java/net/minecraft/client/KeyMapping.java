// Stand-in for Minecraft 1.21.1's KeyMapping: a key's held state and its queued clicks. The host presses
// a key with setDown(true), which also queues a click, as the game's key handler does.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(int keyCode) {
        this.keyCode = keyCode;
    }

    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    /** The printable key's own character, as the game shows it. */
    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf((char) keyCode));
    }
}
