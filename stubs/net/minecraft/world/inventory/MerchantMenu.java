// Stand-in for the game's MerchantMenu: two payment slots, a result slot and the player inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
    private static final int RESULT_SLOT = 2;
    private static final int INV_START = 3;
    private static final int INV_END = 39;
    private final Merchant trader;
    private final TradeContainer tradeContainer = new TradeContainer();

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        // Passes a null menu type, while the game's MerchantMenu uses its merchant menu type.
        super(null, containerId);
        this.trader = trader;
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new Slot(tradeContainer, RESULT_SLOT, 220, 37) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player player, ItemStack stack) {
                MerchantOffer offer = tradeContainer.activeOffer;
                if (offer != null) {
                    ItemStack a = tradeContainer.getItem(0);
                    ItemStack b = tradeContainer.getItem(1);
                    if (offer.take(a, b) || offer.take(b, a)) trader.notifyTrade(offer);
                }
                tradeContainer.setChanged();
            }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 108 + col * 18, 142));
    }

    @Override public boolean stillValid(Player player) { return trader.stillValid(player); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        boolean moved = index < INV_START ? moveItemStackTo(stack, INV_START, INV_END, true) : moveItemStackTo(stack, 0, RESULT_SLOT, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, before);
        return before;
    }

    /** Closing stops the trade and hands the payment stacks back. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        for (int i = 0; i < RESULT_SLOT; i++) {
            ItemStack stack = tradeContainer.items[i];
            tradeContainer.items[i] = ItemStack.EMPTY;
            if (!stack.isEmpty() && !player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    /** The payments and the result; the result follows the first offer the payments pay for. */
    private final class TradeContainer implements Container {
        final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
        MerchantOffer activeOffer;

        @Override public int getContainerSize() { return items.length; }

        @Override public ItemStack getItem(int slot) { return items[slot]; }

        @Override
        public void setItem(int slot, ItemStack stack) {
            items[slot] = stack;
            if (slot != RESULT_SLOT) setChanged();
        }

        @Override
        public ItemStack removeItem(int slot, int count) {
            ItemStack taken = slot == RESULT_SLOT ? items[slot] : items[slot].split(count);
            if (slot == RESULT_SLOT) items[slot] = ItemStack.EMPTY;
            else setChanged();
            return taken;
        }

        @Override
        public void setChanged() {
            ItemStack a = items[0].isEmpty() ? items[1] : items[0];
            ItemStack b = items[0].isEmpty() ? ItemStack.EMPTY : items[1];
            // The selection hint is always 0, so the first offer that the payments match wins,
            // while the game's container uses the offer the player picked in the trade list.
            MerchantOffer offer = a.isEmpty() ? null : trader.getOffers().getRecipeFor(a, b, 0);
            if (offer == null && !b.isEmpty()) offer = trader.getOffers().getRecipeFor(b, a, 0);
            activeOffer = offer != null && !offer.isOutOfStock() ? offer : null;
            items[RESULT_SLOT] = activeOffer != null ? activeOffer.assemble() : ItemStack.EMPTY;
        }
    }
}
