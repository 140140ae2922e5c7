// Stand-in for the game's DataComponents: the item data kinds the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

/**
 * The static block below enters only six of these kinds in DATA_COMPONENT_TYPE; the game registers
 * every kind there, so looking the others up by id finds nothing in this stub.
 */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name", net.minecraft.network.chat.MutableComponent.CODEC);
    /**
     * The game saves this kind and several others below with a stack, but kinds built without a
     * codec count here as never saved.
     */
    public static final DataComponentType<net.minecraft.world.item.component.CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>("minecraft:custom_model_data");
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("minecraft:item_name");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("minecraft:lore", ItemLore.CODEC);
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data", CustomData.CODEC);
    public static final DataComponentType<net.minecraft.world.level.saveddata.maps.MapId> MAP_ID = new DataComponentType<>("minecraft:map_id");
    public static final DataComponentType<net.minecraft.world.item.component.ResolvableProfile> PROFILE = new DataComponentType<>("minecraft:profile");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("minecraft:max_stack_size");
    public static final DataComponentType<net.minecraft.world.item.component.ItemContainerContents> CONTAINER = new DataComponentType<>("minecraft:container");
    public static final DataComponentType<net.minecraft.world.item.component.TooltipDisplay> TOOLTIP_DISPLAY = new DataComponentType<>("minecraft:tooltip_display");
    public static final DataComponentType<net.minecraft.world.item.alchemy.PotionContents> POTION_CONTENTS = new DataComponentType<>("minecraft:potion_contents", net.minecraft.world.item.alchemy.PotionContents.CODEC);
    public static final DataComponentType<net.minecraft.world.item.component.DeathProtection> DEATH_PROTECTION = new DataComponentType<>("minecraft:death_protection");
    public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = new DataComponentType<>("minecraft:food");
    public static final DataComponentType<net.minecraft.world.item.component.Consumable> CONSUMABLE = new DataComponentType<>("minecraft:consumable");
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments", net.minecraft.world.item.enchantment.ItemEnchantments.CODEC);
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("minecraft:stored_enchantments", net.minecraft.world.item.enchantment.ItemEnchantments.CODEC);

    static {
        // Saved stacks name their components by these ids.
        for (DataComponentType<?> type : java.util.List.of(CUSTOM_NAME, LORE, CUSTOM_DATA, POTION_CONTENTS, ENCHANTMENTS, STORED_ENCHANTMENTS))
            net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE, net.minecraft.resources.Identifier.parse(type.toString()), type);
    }
}
