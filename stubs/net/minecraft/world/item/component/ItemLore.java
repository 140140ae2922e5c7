// Stand-in for the game's ItemLore: the tooltip lines of an item.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    public static final com.mojang.serialization.Codec<ItemLore> CODEC = net.minecraft.network.chat.MutableComponent.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);
}
