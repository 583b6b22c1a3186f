// Stand-in for Minecraft 1.21.1's BossEvent: a boss bar's name, progress and colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress;
    protected BossBarColor color;

    /**
     * Unlike the game's constructor, this takes no UUID or overlay.
     */
    protected BossEvent(Component name, BossBarColor color) {
        this.name = name;
        this.color = color;
        this.progress = 1.0f;
    }

    public Component getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }
}
