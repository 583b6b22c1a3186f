// Stand-in for Iron's Spells 'n Spellbooks' AttributeRegistry: the max-mana attribute.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AttributeRegistry {
    public static final Holder<Attribute> MAX_MANA =
            Holder.direct(new Attribute("attribute.irons_spellbooks.max_mana", 100));
}
