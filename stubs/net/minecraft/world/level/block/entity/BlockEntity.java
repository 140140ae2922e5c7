// Stand-in for the game's BlockEntity: extra data kept for one block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    private boolean removed;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    public boolean isRemoved() { return removed; }

    public void setRemoved() { removed = true; }

    /**
     * Does nothing here, where the game marks the chunk as needing a save and updates nearby
     * comparators.
     */
    public void setChanged() {}

    private BlockEntityType<?> type;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this(pos, state);
        this.type = type;
    }

    public BlockEntityType<?> getType() { return type; }
}
