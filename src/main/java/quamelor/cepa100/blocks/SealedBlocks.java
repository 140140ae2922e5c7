/*
 * Registers a sealed door with its item, and a sealed chest with its block entity type, through
 * static field initializers that run in textual order when the class is first initialized. The
 * chest block is built before its entity type exists, so it gets a supplier that reads
 * sealedChestEntityType later. The entity type is then built from the chest block, which is
 * already registered by that point. Calling the empty load method is what starts class
 * initialization, and with it all these registrations.
 */
package quamelor.cepa100.blocks;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class SealedBlocks {
    public static final ResourceKey<Block> sealedDoorKey =
            ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("extremo3", "puerta_sellada"));
    /**
     * Shared explosion resistance, laid over the copied vanilla properties of both the door and
     * the chest.
     */
    private static final float blastResistance = 3600000.0f;
    /**
     * Copies every iron door property, then sets the registry id and overrides only the explosion
     * resistance.
     */
    public static final Block sealedDoor = Registry.register(BuiltInRegistries.BLOCK, sealedDoorKey,
            new SealedDoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR)
            .setId(sealedDoorKey)
            .explosionResistance(blastResistance)));

    /**
     * Uses the same namespace and path as the door block key but in the item registry, so the
     * block and its item share one identifier.
     */
    private static final ResourceKey<Item> sealedDoorItemKey =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("extremo3", "puerta_sellada"));
    public static final Item sealedDoorItem =
            Registry.register(BuiltInRegistries.ITEM, sealedDoorItemKey,
                    new BlockItem(sealedDoor, new Item.Properties().setId(sealedDoorItemKey)));

    public static final ResourceKey<Block> sealedChestKey =
            ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("extremo3", "cofre_sellado"));

    public static final Block sealedChest =
            Registry.register(BuiltInRegistries.BLOCK, sealedChestKey,
                    new SealedChestBlock(
                            () -> SealedBlocks.sealedChestEntityType,
                            SoundEvents.CHEST_OPEN,
                            SoundEvents.CHEST_CLOSE,
                            BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST)
                                    .setId(sealedChestKey)
                                    .explosionResistance(blastResistance)));

    private static final ResourceKey<BlockEntityType<?>> sealedChestEntityKey =
            ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("extremo3", "cofre_sellado"));

    /**
     * Built from the chest block registered above, and its factory is the SealedChestBlockEntity
     * constructor.
     */
    public static final BlockEntityType<SealedChestBlockEntity> sealedChestEntityType =
            Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, sealedChestEntityKey,
                    FabricBlockEntityTypeBuilder.create(
                            SealedChestBlockEntity::new,
                            sealedChest
                    ).build());

    private SealedBlocks() {
    }

    public static void load() {
    }
}
