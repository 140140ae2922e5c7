// Stand-in for the game's Items: the vanilla items the mod names, registered at class init.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item BARRIER = register("barrier", 64);
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", 1);
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", 1);
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", 1);
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", 1);
    public static final Item CHEST = register("chest", 64);
    public static final Item COPPER_BOOTS = register("copper_boots", 1);
    public static final Item COPPER_CHESTPLATE = register("copper_chestplate", 1);
    public static final Item COPPER_HELMET = register("copper_helmet", 1);
    public static final Item COPPER_LEGGINGS = register("copper_leggings", 1);
    public static final Item CRAFTING_TABLE = register("crafting_table", 64);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", 1);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", 1);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", 1);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", 1);
    public static final Item EGG = register("egg", 16);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item GOLDEN_BOOTS = register("golden_boots", 1);
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", 1);
    public static final Item GOLDEN_HELMET = register("golden_helmet", 1);
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", 1);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item IRON_BOOTS = register("iron_boots", 1);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 1);
    public static final Item IRON_HELMET = register("iron_helmet", 1);
    public static final Item IRON_LEGGINGS = register("iron_leggings", 1);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    // Named by the default drops.json loot.
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item LEATHER_BOOTS = register("leather_boots", 1);
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", 1);
    public static final Item LEATHER_HELMET = register("leather_helmet", 1);
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", 1);
    public static final Item NETHERITE_BOOTS = register("netherite_boots", 1);
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", 1);
    public static final Item NETHERITE_HELMET = register("netherite_helmet", 1);
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", 1);
    public static final Item NETHER_STAR = register("nether_star", 64);
    public static final Item PAPER = register("paper", 64);
    public static final Item PLAYER_HEAD = register("player_head", 64);
    public static final Item POTION = register("potion", 1);
    public static final Item SHIELD = register("shield", 1);
    public static final Item TURTLE_HELMET = register("turtle_helmet", 1);
    public static final Item WATER_BUCKET = registerItem("water_bucket", new BucketItem(net.minecraft.world.level.material.Fluids.WATER,
            new Item.Properties().setId(key("water_bucket")).stacksTo(1)));
    public static final Item NAME_TAG = registerItem("name_tag", new NameTagItem(new Item.Properties().setId(key("name_tag"))));
    public static final Item FILLED_MAP = registerItem("filled_map", new MapItem(new Item.Properties().setId(key("filled_map"))));
    public static final Item TOTEM_OF_UNDYING = registerItem("totem_of_undying", new Item(new Item.Properties().setId(key("totem_of_undying")).stacksTo(1)
            .component(net.minecraft.core.component.DataComponents.DEATH_PROTECTION, net.minecraft.world.item.component.DeathProtection.TOTEM_OF_UNDYING)));
    public static final Item WOODEN_HOE = register("wooden_hoe", 1);

    private static ResourceKey<Item> key(String name) { return ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }

    private static Item registerItem(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, key(name), item); }

    /**
     * Each item built here is a plain Item carrying only a stack size and the default lore,
     * whereas in the game block items such as the chest are BlockItems, and armour, swords, hoes
     * and the golden apple carry armour, tool, durability or food components.
     */
    private static Item register(String name, int maxStack) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key).stacksTo(maxStack)));
    }
}
