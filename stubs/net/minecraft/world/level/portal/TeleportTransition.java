// Stand-in for the game's TeleportTransition: where an entity goes (level, position, motion, rotation) and what follows.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 PostTeleportTransition postTeleportTransition) {
    public static final PostTeleportTransition DO_NOTHING = entity -> {};

    /** A transition with nothing to do after it. */
    public TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot) {
        this(newLevel, position, deltaMovement, yRot, xRot, DO_NOTHING);
    }

    public interface PostTeleportTransition {
        void onTransition(Entity entity);
    }
}
