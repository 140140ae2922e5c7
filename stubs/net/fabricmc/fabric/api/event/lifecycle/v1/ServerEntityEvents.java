// Stand-in for Fabric API's ServerEntityEvents: fired by the stand-in ServerLevel when an entity is added.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;

public final class ServerEntityEvents {
    /** False from any listener refuses the entity; later listeners are not asked. */
    public static final Event<AllowLoad> ALLOW_LOAD = EventFactory.createArrayBacked(AllowLoad.class,
            listeners -> (entity, level, reason, chunkLoad) -> {
                for (AllowLoad l : listeners) if (!l.allowLoad(entity, level, reason, chunkLoad)) return false;
                return true;
            });

    @FunctionalInterface
    public interface AllowLoad { boolean allowLoad(Entity entity, ServerLevel level, EntitySpawnReason reason, boolean chunkLoad); }
}
