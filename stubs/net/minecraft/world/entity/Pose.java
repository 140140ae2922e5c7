// Stand-in for the game's Pose: the posture an entity is in.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
