// Stand-in for the game's Block: a block kind with its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        this.defaultState = stateDefinition.any();
    }

    private final StateDefinition<Block, BlockState> stateDefinition;

    /** Subclasses add their block state properties here; called from the constructor. */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public BlockState defaultBlockState() { return defaultState; }

    /** An entity is inside this block; a plain block does nothing to it. */
    public void entityInside(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
                             net.minecraft.world.entity.Entity entity) {}

    protected void registerDefaultState(BlockState state) { this.defaultState = state; }

    /** After a placer put this block down with an item; nothing by default. */
    public void setPlacedBy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state,
                            net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) {}

    /** Called before a player breaks the block; returns the state being broken. */
    public BlockState playerWillDestroy(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state,
                                        net.minecraft.world.entity.player.Player player) {
        return state;
    }

    /** The block a block item places, or air. */
    public static Block byItem(net.minecraft.world.item.Item item) {
        return item instanceof net.minecraft.world.item.BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR;
    }
}
