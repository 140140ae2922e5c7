// Stand-in for the game's LevelAccessor: a level that can be read and changed.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags);
}
