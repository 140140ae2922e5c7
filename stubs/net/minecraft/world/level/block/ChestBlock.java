// Stand-in for the game's ChestBlock: a chest that pairs with a same-kind neighbour into a double chest and opens its slots.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unlike the game's chest, this one has no waterlogged property, and the block entity type
 * supplier and the two sounds passed in are never kept.
 */
public class ChestBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<ChestType> TYPE = BlockStateProperties.CHEST_TYPE;
    public ChestBlock(Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType, SoundEvent openSound,
                      SoundEvent closeSound, Properties properties) {
        super(properties);
        registerDefaultState(getStateDefinition().any().setValue(FACING, Direction.NORTH).setValue(TYPE, ChestType.SINGLE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TYPE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** A LEFT half joins the block clockwise of its facing, a RIGHT half the one counter-clockwise. */
    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    public static BlockPos getConnectedBlockPos(BlockPos pos, BlockState state) {
        return pos.relative(getConnectedDirection(state));
    }

    /** Joins a same-kind half that now points at this chest; becomes single when its partner leaves. */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, BlockPos pos, Direction direction,
                                     BlockPos neighborPos, BlockState neighborState) {
        if (neighborState.is(this) && direction != Direction.UP && direction != Direction.DOWN) {
            ChestType neighborType = neighborState.getValue(TYPE);
            if (state.getValue(TYPE) == ChestType.SINGLE && neighborType != ChestType.SINGLE
                    && neighborState.getValue(FACING) == state.getValue(FACING)
                    && getConnectedDirection(neighborState) == direction.getOpposite()) {
                return state.setValue(TYPE, neighborType.getOpposite());
            }
        } else if (state.getValue(TYPE) != ChestType.SINGLE && getConnectedDirection(state) == direction) {
            return state.setValue(TYPE, ChestType.SINGLE);
        }
        return state;
    }

    /** This chest's block entity and, for a double chest, its partner's (LEFT half first). */
    public DoubleBlockCombiner.NeighborCombineResult<? extends ChestBlockEntity> combine(BlockState state, Level level,
                                                                                       BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked is never read, so a chest with a block or a sitting cat above it still
        // combines and opens, which the game prevents.
        ChestBlockEntity self = level.getBlockEntity(pos) instanceof ChestBlockEntity c ? c : null;
        ChestBlockEntity other = null;
        if (self != null && state.getValue(TYPE) != ChestType.SINGLE) {
            BlockPos otherPos = getConnectedBlockPos(pos, state);
            BlockState otherState = level.getBlockState(otherPos);
            if (otherState.is(this) && otherState.getValue(TYPE) == state.getValue(TYPE).getOpposite()
                    && level.getBlockEntity(otherPos) instanceof ChestBlockEntity c) other = c;
        }
        ChestBlockEntity partner = other;
        boolean left = state.getValue(TYPE) == ChestType.LEFT;
        return new DoubleBlockCombiner.NeighborCombineResult<>() {
            @Override
            public <T> T apply(DoubleBlockCombiner.Combiner<? super ChestBlockEntity, T> combiner) {
                if (self == null) return combiner.acceptNone();
                if (partner == null) return combiner.acceptSingle(self);
                return left ? combiner.acceptDouble(self, partner) : combiner.acceptDouble(partner, self);
            }
        };
    }

    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return combine(state, level, pos, false).apply(new DoubleBlockCombiner.Combiner<ChestBlockEntity, MenuProvider>() {
            @Override
            public MenuProvider acceptDouble(ChestBlockEntity first, ChestBlockEntity second) {
                CompoundContainer both = new CompoundContainer(first, second);
                // The title is always this key; the game shows a custom name of either half first,
                // and it also checks both halves' locks before opening.
                return new SimpleMenuProvider((id, inv, p) -> ChestMenu.sixRows(id, inv, both), Component.translatable("container.chestDouble"));
            }

            @Override
            public MenuProvider acceptSingle(ChestBlockEntity single) {
                return new SimpleMenuProvider((id, inv, p) -> ChestMenu.threeRows(id, inv, single), Component.translatable("container.chest"));
            }

            @Override public MenuProvider acceptNone() { return null; }
        });
    }

    /** Opens the chest (both halves of a double chest). */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The game also awards an open-chest statistic and angers nearby piglins here, while this
        // stub only opens the menu.
        if (!level.isClientSide()) player.openMenu(getMenuProvider(state, level, pos));
        return InteractionResult.SUCCESS;
    }

    /** The lid openness of a chest; a double chest opens as far as its more open half. */
    public static DoubleBlockCombiner.Combiner<ChestBlockEntity, Openness> opennessCombiner(ChestBlockEntity chest) {
        return new DoubleBlockCombiner.Combiner<>() {
            @Override
            public Openness acceptDouble(ChestBlockEntity first, ChestBlockEntity second) {
                return partialTick -> Math.max(first.getOpenNess(partialTick), second.getOpenNess(partialTick));
            }

            @Override public Openness acceptSingle(ChestBlockEntity single) { return single::getOpenNess; }

            @Override public Openness acceptNone() { return chest::getOpenNess; }
        };
    }

    /** A lid openness at a moment of the frame. */
    @FunctionalInterface
    public interface Openness {
        float get(float partialTick);
    }
}
