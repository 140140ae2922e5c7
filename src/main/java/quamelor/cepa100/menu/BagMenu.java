/*
 * A 27-slot storage menu whose contents live in the bag item's CONTAINER data component. The
 * constructor copies that component into a SimpleContainer. Its setChanged override writes every
 * slot back into the same stack, so edits are kept on the item. Menu slots 0–26 are the bag, 27–53
 * are the main inventory, and 54–62 are the hotbar. Shift-clicks move stacks between the bag range
 * and the player range. Bags cannot be put into a bag.
 */
package quamelor.cepa100.menu;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import quamelor.cepa100.items.MinerBagItem;

public class BagMenu extends AbstractContainerMenu {

    private static final int BAG_ROWS = 3;
    private static final int BAG_COLUMNS = 9;
    private static final int BAG_SLOT_COUNT = BAG_ROWS * BAG_COLUMNS; // 27
    private static final int BAG_FIRST_SLOT = 0;

    /**
     * First menu index of the player slots, right after the 27 bag slots.
     */
    private static final int PLAYER_START = 27;
    private static final int PLAYER_END = 27;
    /**
     * Exclusive upper bound for the player range: 27 bag slots plus 36 inventory slots gives 63.
     */
    private static final int PLAYER_SLOT_LIMIT = 63;

    private final Container bagContainer;
    private final ItemStack bagStack;

    /**
     * Used through the menu type factory. Here bagStack is empty, so loadContents and saveContents
     * do nothing and the container starts empty.
     */
    public BagMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ItemStack.EMPTY);
    }

    public BagMenu(int containerId, Inventory playerInventory, ItemStack bagStack) {
        super(MenuTypes.MINER_BAG_MENU, containerId);
        this.bagStack = bagStack;
        // Any change to the container's contents triggers saveContents, which keeps bagStack's
        // component in step with the slots.
        this.bagContainer = new SimpleContainer(BAG_SLOT_COUNT) {
            @Override
            public void setChanged() {
                super.setChanged();
                saveContents();
            }
        };

        // Cargar contenido existente de la bolsa
        loadContents();

        // Slots de la bolsa (3 filas x 9 columnas)
        for (int row = 0; row < BAG_ROWS; row++) {
            for (int col = 0; col < BAG_COLUMNS; col++) {
                // Container index is col + row*9. Example: row 1, col 2 gives index 11, drawn at x
                // = 8+36 = 44, y = 18+18 = 36.
                this.addSlot(new Slot(
                        bagContainer,
                        col + row * BAG_COLUMNS,
                        8 + col * 18,
                        18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        // Rejects any MinerBagItem, so a bag cannot be placed inside a bag from
                        // this slot.
                        return !(stack.getItem() instanceof MinerBagItem);
                    }
                });
            }
        }

        // Inventario del jugador (3 filas x 9 columnas)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The +9 skips inventory indices 0–8, which are the hotbar. Row 0, col 0 maps to
                // inventory index 9.
                this.addSlot(new Slot(
                        playerInventory,
                        col + row * 9 + 9,
                        8 + col * 18,
                        84 + row * 18));
            }
        }
        // Hotbar del jugador
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(
                    playerInventory,
                    col,
                    8 + col * 18,
                    142));
        }
    }

    /**
     * copyInto fills a 27-long list from the stored component, and the remaining entries stay
     * empty. Each entry is then placed into the matching container slot.
     */
    private void loadContents() {
        if (bagStack.isEmpty()) return;
        var container = bagStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> items = NonNullList.withSize(BAG_SLOT_COUNT, ItemStack.EMPTY);
        container.copyInto(items);
        for (int i = 0; i < items.size(); i++) {
            bagContainer.setItem(i, items.get(i));
        }
    }

    /**
     * Rebuilds the whole component from all 27 slots each time, so the stack always holds a full
     * snapshot.
     */
    private void saveContents() {
        if (bagStack.isEmpty()) return;
        NonNullList<ItemStack> items = NonNullList.withSize(BAG_SLOT_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < BAG_SLOT_COUNT; i++) {
            items.set(i, bagContainer.getItem(i));
        }
        bagStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack resultStack = ItemStack.EMPTY;
        Slot slot = this.slots.get(slotIndex);

        if (slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            resultStack = slotStack.copy();

            // From a bag slot the stack goes to menu slots 27–62. Because reverse is true, filling
            // starts from the end of that range, which is the hotbar. Example: a click on slot 5
            // tries slot 62 first.
            if (slotIndex < BAG_SLOT_COUNT) {
                // Desde bolsa → mover a inventario del jugador
                if (!this.moveItemStackTo(slotStack, PLAYER_START, PLAYER_SLOT_LIMIT, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Desde inventario → mover a bolsa (excepto bolsas)
                if (slotStack.getItem() instanceof MinerBagItem) {
                    return ItemStack.EMPTY;
                }
                if (!this.moveItemStackTo(slotStack, BAG_FIRST_SLOT, BAG_SLOT_COUNT, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // A stack that moved fully leaves an empty slot. A stack that moved only partly still
            // marks the slot changed, which in the bag range triggers a save.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return resultStack;
    }
}
