// Stand-in for the game's ItemCost: the item, count and exact components a trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemCost(Holder<Item> item, int count, DataComponentExactPredicate components) {
    public boolean test(ItemStack stack) { return stack.is(item.value()) && components.test(stack); }
}
