// Stand-in for the game's CompoundContainer: two containers seen as one (a double chest), first then second.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    @Override public int getContainerSize() { return first.getContainerSize() + second.getContainerSize(); }

    @Override
    public ItemStack getItem(int slot) {
        return slot < first.getContainerSize() ? first.getItem(slot) : second.getItem(slot - first.getContainerSize());
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < first.getContainerSize()) first.setItem(slot, stack);
        else second.setItem(slot - first.getContainerSize(), stack);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        return slot < first.getContainerSize() ? first.removeItem(slot, count) : second.removeItem(slot - first.getContainerSize(), count);
    }

    @Override
    public void setChanged() {
        first.setChanged();
        second.setChanged();
    }

    @Override public boolean stillValid(Player player) { return first.stillValid(player) && second.stillValid(player); }
}
