// Stand-in for Minecraft 1.21.1's LivingEntity: health, absorption, effects and attributes as the host sets them.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity extends Entity {
    public final Set<Holder<MobEffect>> effects = new HashSet<>();
    public final Map<Holder<Attribute>, Double> attributes = new HashMap<>();
    private float health = 20f;
    private float absorption;

    public float getHealth() {
        return health;
    }

    /**
     * Stores the value as given, unlike Minecraft, which clamps health to between zero and the
     * maximum health.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = absorption;
    }

    public boolean isAlive() {
        return health > 0;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.contains(effect);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getOrDefault(attribute, attribute.value().defaultValue());
    }
}
