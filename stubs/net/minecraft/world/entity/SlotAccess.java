// Stand-in for the game's SlotAccess: reads and writes one item slot of an entity.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack get();

    boolean set(ItemStack stack);
}
