// Stand-in for the game's LevelData: the saved world settings (here only the respawn point).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface LevelData {
    /** Where players respawn (always in the overworld here). */
    record RespawnData(BlockPos pos) {}
}
