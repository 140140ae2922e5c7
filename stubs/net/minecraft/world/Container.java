// Stand-in for the game's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's interface, setChanged does nothing and stillValid always allows here.
 */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItem(int slot, int count);

    default void setChanged() {}

    default int getMaxStackSize() { return 99; }

    default boolean stillValid(Player player) { return true; }
}
