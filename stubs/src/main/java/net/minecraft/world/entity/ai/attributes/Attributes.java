// Stand-in for Minecraft 1.21.1's Attributes: the attribute the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH =
            Holder.direct(new Attribute("attribute.name.generic.max_health", 20.0));
}
