// Stand-in for the game's SpawnPlacementTypes: the placement kinds the mod names.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    /** Two free blocks on top of a non-air block. */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) ->
            level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir() && !level.getBlockState(pos.below()).isAir();
}
