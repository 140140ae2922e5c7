// Stand-in for the game's player Inventory: 36 main slots, then feet, legs, chest, head and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public static final int INVENTORY_SIZE = 36;
    public final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }

    public ItemStack getItem(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY; }

    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = slots[slot].split(count);
        if (slots[slot].isEmpty()) slots[slot] = ItemStack.EMPTY;
        return taken;
    }

    public int getSelectedSlot() { return selected; }

    /**
     * No check here; the game's Inventory rejects a slot outside the 9 hotbar slots.
     */
    public void setSelectedSlot(int slot) { this.selected = slot; }

    public ItemStack getSelectedItem() { return slots[selected]; }

    /** The 36 main slots (hotbar first). */
    public List<ItemStack> getNonEquipmentItems() {
        List<ItemStack> main = new ArrayList<>();
        for (int i = 0; i < INVENTORY_SIZE; i++) main.add(slots[i]);
        return main;
    }

    /** Puts the stack into matching stacks, then empty main slots; what fits leaves the stack. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Unlike the game, the selected slot and off hand are not tried first; main slots fill in
        // order from 0.
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack s = slots[i];
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                slots[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Each carried stack's item ticks (a filled map follows its carrier). */
    public void tick() {
        if (!(player.level() instanceof net.minecraft.server.level.ServerLevel level)) return;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].isEmpty()) continue;
            net.minecraft.world.entity.EquipmentSlot slot = i == selected ? net.minecraft.world.entity.EquipmentSlot.MAINHAND : null;
            for (net.minecraft.world.entity.EquipmentSlot s : net.minecraft.world.entity.EquipmentSlot.values()) if (s.inventoryIndex() == i) slot = s;
            slots[i].getItem().inventoryTick(slots[i], level, player, slot);
        }
    }

    public void clearContent() { java.util.Arrays.fill(slots, ItemStack.EMPTY); }

    public boolean isEmpty() {
        for (ItemStack s : slots) if (!s.isEmpty()) return false;
        return true;
    }
}
