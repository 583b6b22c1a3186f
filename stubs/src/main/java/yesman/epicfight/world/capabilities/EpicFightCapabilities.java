// Stand-in for Epic Fight's EpicFightCapabilities: the patch attached to an entity, as the host attaches it.
package yesman.epicfight.world.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class EpicFightCapabilities {
    public static final Map<Entity, Object> PATCHES = new HashMap<>();

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        Object patch = PATCHES.get(entity);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
