// Stand-in for Minecraft 1.21.1's MobEffect: a status effect type.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
