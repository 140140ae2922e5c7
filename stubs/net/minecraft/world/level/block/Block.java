// Stand-in for the game's Block: a block kind with its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }

    protected void registerDefaultState(BlockState state) { this.defaultState = state; }

    /** Called before a player breaks the block; returns the state being broken. */
    public BlockState playerWillDestroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state,
                                        net.minecraft.world.entity.player.Player player) {
        return state;
    }
}
