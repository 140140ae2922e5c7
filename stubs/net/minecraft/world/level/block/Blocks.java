// Stand-in for the game's Blocks: the vanilla blocks the mod names, registered at class init.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Only these blocks are registered, and air, deepslate, the grass block, the oak fence, the ores
 * and budding amethyst are plain Blocks in this stub rather than the game's own subclasses for
 * them.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air()));
    /**
     * Stone's blast resistance comes out as 1.5 here, against 6 in the game.
     */
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5f)));
    public static final Block WATER = register("water", new LiquidBlock(net.minecraft.world.level.material.Fluids.WATER, BlockBehaviour.Properties.of()));
    public static final Block OAK_FENCE = register("oak_fence", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
    public static final Block PLAYER_HEAD = register("player_head", new PlayerHeadBlock(BlockBehaviour.Properties.of().strength(1.0f)));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(BlockBehaviour.Properties.of()));
    public static final Block END_PORTAL = register("end_portal", new EndPortalBlock(BlockBehaviour.Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(() -> net.minecraft.world.level.block.entity.BlockEntityType.CHEST,
            net.minecraft.sounds.SoundEvents.CHEST_OPEN, net.minecraft.sounds.SoundEvents.CHEST_CLOSE, BlockBehaviour.Properties.of().strength(2.5f, 2.5f)));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.IRON,
            BlockBehaviour.Properties.of().strength(5.0f, 5.0f)));

    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6f)));
    public static final Block DEEPSLATE = register("deepslate", new Block(BlockBehaviour.Properties.of().strength(3.0f, 6.0f)));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of().strength(3.0f, 3.0f)));
    public static final Block GOLD_ORE = register("gold_ore", new Block(BlockBehaviour.Properties.of().strength(3.0f, 3.0f)));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(BlockBehaviour.Properties.of().strength(3.0f, 3.0f)));
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(BlockBehaviour.Properties.of().strength(1.5f)));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
