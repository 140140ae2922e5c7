/*
 * This code registers three blocks and their block items in the extremo3 namespace, with each item
 * using the same path as its block. Registration happens in static field initializers, so it runs
 * when the class is first initialized, for example through addToTabs. The reinforced block has
 * high blast resistance and, when placed on the server, calls BlastExplosions.clearCrack for its
 * position. Its item carries a fixed custom name and lore as default components. The sulfur block
 * and the sulfur cluster are the blocks that SulfurClusterFeature places in the world.
 */
package quamelor.cepa100;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import quamelor.cepa100.bomb.BlastExplosions;

public final class SulfurBlocks {

    public static final ResourceKey<Block> REINFORCED_BLOCK_KEY = ResourceKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("extremo3", "bloque_reforzado"));
    /**
     * Hardness is 4 and blast resistance is 600. requiresCorrectToolForDrops means it only drops
     * when mined with a suitable tool.
     */
    public static final Block REINFORCED_BLOCK = Registry.register(BuiltInRegistries.BLOCK, REINFORCED_BLOCK_KEY,
            new Block(BlockBehaviour.Properties.of()
                    .setId(REINFORCED_BLOCK_KEY)
                    .sound(SoundType.STONE)
                    .strength(4.0f, 600.0f)
                    .requiresCorrectToolForDrops()) {
                // The override keeps the default placement behavior by calling super first and
                // adds the clearCrack call.
                @Override
                public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
                    super.setPlacedBy(level, pos, state, placer, stack);
                    // The call is limited to a ServerLevel, so client-side placement does nothing
                    // extra.
                    if (level instanceof ServerLevel serverLevel) {
                        BlastExplosions.clearCrack(serverLevel, pos);
                    }
                }
            });

    private static final ResourceKey<Item> REINFORCED_ITEM_KEY = ResourceKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("extremo3", "bloque_reforzado"));
    /**
     * The name and lore are default components, so every stack of this item shows them unless a
     * stack overrides them.
     */
    public static final Item REINFORCED_BLOCK_ITEM = Registry.register(BuiltInRegistries.ITEM, REINFORCED_ITEM_KEY,
            new BlockItem(REINFORCED_BLOCK, new Item.Properties()
                    .setId(REINFORCED_ITEM_KEY)
                    .component(DataComponents.CUSTOM_NAME, reinforcedName())
                    .component(DataComponents.LORE, new ItemLore(reinforcedLore()))));

    /**
     * Setting italic to false overrides the italic style that custom names get by default.
     */
    private static Component reinforcedName() {
        return Component.literal("Bloque Reforzado de Azufre")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x9B94D6)).withItalic(false));
    }

    /**
     * The single-space line acts as a blank spacer between the two lore paragraphs.
     */
    private static List<Component> reinforcedLore() {
        int gray = 0xBBB3BC;
        int highlight = 0x9B94D6;
        return List.of(
                loreLine("Este bloque es INMUNE a cualquier", gray),
                loreLine("explosión, excepto a la de una", gray),
                loreLine("Dinamita Pegajosa.", highlight),
                loreLine(" ", gray),
                loreLine("Soporta 3 explosiones", gray),
                loreLine("antes de romperse.", gray));
    }

    /**
     * Every lore line shares this style: the given RGB color with italics turned off.
     */
    private static Component loreLine(String text, int color) {
        return Component.literal(text).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color)).withItalic(false));
    }

    public static final ResourceKey<Block> SULFUR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("extremo3", "azufre_potente"));
    /**
     * Hardness is 3 and blast resistance is 6. The light level is 4 in every state.
     */
    public static final Block SULFUR_BLOCK = Registry.register(BuiltInRegistries.BLOCK, SULFUR_BLOCK_KEY,
            new Block(BlockBehaviour.Properties.of()
                    .setId(SULFUR_BLOCK_KEY)
                    .sound(SoundType.SULFUR)
                    .strength(3.0f, 6.0f)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> 4)));

    private static final ResourceKey<Item> SULFUR_ITEM_KEY = ResourceKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("extremo3", "azufre_potente"));
    public static final Item SULFUR_BLOCK_ITEM = Registry.register(BuiltInRegistries.ITEM, SULFUR_ITEM_KEY,
            new BlockItem(SULFUR_BLOCK, new Item.Properties().setId(SULFUR_ITEM_KEY)));

    public static final ResourceKey<Block> CLUSTER_BLOCK_KEY = ResourceKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("extremo3", "racimo_de_azufre"));
    /**
     * AmethystClusterBlock supplies the FACING property that the world-generation feature sets for
     * each cluster. noOcclusion stops the cluster from hiding neighbor faces, and forceSolidOn
     * makes the block count as solid even though it does not occlude.
     */
    public static final Block CLUSTER_BLOCK = Registry.register(BuiltInRegistries.BLOCK, CLUSTER_BLOCK_KEY,
            new AmethystClusterBlock(7.0f, 3.0f, BlockBehaviour.Properties.of()
                    .setId(CLUSTER_BLOCK_KEY)
                    .forceSolidOn()
                    .noOcclusion()
                    .sound(SoundType.AMETHYST_CLUSTER)
                    .strength(1.5f)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> 12)));

    private static final ResourceKey<Item> CLUSTER_ITEM_KEY = ResourceKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("extremo3", "racimo_de_azufre"));
    public static final Item CLUSTER_BLOCK_ITEM = Registry.register(BuiltInRegistries.ITEM, CLUSTER_ITEM_KEY,
            new BlockItem(CLUSTER_BLOCK, new Item.Properties().setId(CLUSTER_ITEM_KEY)));

    private SulfurBlocks() {
    }
    
    /**
     * Referencing these fields forces the class to initialize, so every registration above has run
     * before the items are added.
     */
    public static void addToTabs() {
    	ModItems.addItem(REINFORCED_BLOCK_ITEM);
    	ModItems.addItem(SULFUR_BLOCK_ITEM);
    	ModItems.addItem(CLUSTER_BLOCK_ITEM);
    }
}
