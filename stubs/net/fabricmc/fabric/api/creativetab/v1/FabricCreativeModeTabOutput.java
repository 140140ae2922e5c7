// Stand-in for Fabric API's FabricCreativeModeTabOutput: a tab's stacks as lists that listeners may edit.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class FabricCreativeModeTabOutput implements CreativeModeTab.Output {
    private final List<ItemStack> displayStacks = new ArrayList<>();
    private final List<ItemStack> searchTabStacks = new ArrayList<>();

    /** Adds the stack to the tab and to the search tab; the same stack twice is refused, as the game does. */
    @Override
    public void accept(ItemStack stack) {
        for (ItemStack s : displayStacks) {
            if (ItemStack.isSameItemSameComponents(s, stack)) throw new IllegalStateException("Duplicate stack in creative tab: " + stack);
        }
        displayStacks.add(stack);
        searchTabStacks.add(stack);
    }

    public List<ItemStack> getDisplayStacks() { return displayStacks; }

    public List<ItemStack> getSearchTabStacks() { return searchTabStacks; }
}
