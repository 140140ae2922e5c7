/*
 * Registers three things once, in the static initializer, when the class is first loaded: two
 * machine blocks and the block entity type tied to the trade machine block. Both blocks share the
 * same unbreakable metal properties and drop nothing. Only the trade machine implements
 * EntityBlock, so only it creates a TradeBlockEntity for each placed block. The block must be
 * registered before the block entity type, because the type's builder is given that block instance
 * as its valid block.
 */
package quamelor.cepa100.blocks2;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Registers the unbreakable trade machine block, the filler machine block and
 * the trade machine's block entity type.
 *
 * @see TradeBlockEntity
 * @see TradeMachineBlock
 */
public final class ModBlocks {

    private ModBlocks() {}

    /**
     * Block with a horizontal facing property whose newBlockEntity hook gives every placed copy
     * its own TradeBlockEntity at that position.
     */
    public static final class TradeMachineBlock extends Block implements EntityBlock {
        public TradeMachineBlock(BlockBehaviour.Properties properties) {
            super(properties);

            // Sets facing to NORTH in the default state. This only works because
            // createBlockStateDefinition runs during the Block constructor and has already added
            // the property; otherwise setValue would throw.
            this.registerDefaultState(this.getStateDefinition().any()
                    .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.HORIZONTAL_FACING);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new TradeBlockEntity(pos, state);
        }
    }

    public static final ResourceKey<Block> TRADE_MACHINE_KEY;
    public static final Block TRADE_MACHINE_BLOCK;
    public static final ResourceKey<Block> FILLER_MACHINE_KEY;
    public static final Block FILLER_MACHINE_BLOCK;

    public static final ResourceKey<BlockEntityType<?>> TRADE_MACHINE_ENTITY_KEY;
    public static final BlockEntityType<TradeBlockEntity> TRADE_MACHINE_ENTITY_TYPE;

    static {
        TRADE_MACHINE_KEY = ResourceKey.create(
                Registries.BLOCK,
                Identifier.fromNamespaceAndPath("extremo3", "maquina_tradeos"));
        // A destroy time of -1 makes the block unbreakable by mining, and the very large
        // resistance keeps explosions from removing it. noLootTable means that breaking it any
        // other way yields no drops, and setId ties the properties to the same key used for
        // registration.
        TRADE_MACHINE_BLOCK = Registry.register(
                BuiltInRegistries.BLOCK,
                TRADE_MACHINE_KEY,
                new TradeMachineBlock(BlockBehaviour.Properties.of()
                        .setId(TRADE_MACHINE_KEY)
                        .sound(SoundType.METAL)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()));

        // Plain block without a block entity.
        FILLER_MACHINE_KEY = ResourceKey.create(
                Registries.BLOCK,
                Identifier.fromNamespaceAndPath("extremo3", "maquina_relleno"));
        FILLER_MACHINE_BLOCK = Registry.register(
                BuiltInRegistries.BLOCK,
                FILLER_MACHINE_KEY,
                new Block(BlockBehaviour.Properties.of()
                        .setId(FILLER_MACHINE_KEY)
                        .sound(SoundType.METAL)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()));

        // Uses the same path as the block key but in the block entity type registry, so the two
        // keys do not collide.
        TRADE_MACHINE_ENTITY_KEY = ResourceKey.create(
                Registries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("extremo3", "maquina_tradeos"));
        TRADE_MACHINE_ENTITY_TYPE = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                TRADE_MACHINE_ENTITY_KEY,
                FabricBlockEntityTypeBuilder.create(TradeBlockEntity::new, TRADE_MACHINE_BLOCK).build());
    }

    /** Forces class initialisation. */
    public static void register() {
        // no-op: the static initializer above already registered everything
    }
}
