// Stand-in for the game's MerchantOffer: one trade with its costs, result and uses.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private final int maxUses;
    private int uses;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack assemble() { return result.copy(); }

    public void increaseUses() { uses++; }

    public boolean isOutOfStock() { return uses >= maxUses; }

    /** The payment stacks cover both costs (a second cost needs a second stack, none needs none). */
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        if (!baseCostA.test(a) || a.getCount() < baseCostA.count()) return false;
        if (costB.isEmpty()) return b.isEmpty();
        return costB.get().test(b) && b.getCount() >= costB.get().count();
    }

    /** Takes the costs out of the payment stacks. */
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(baseCostA.count());
        costB.ifPresent(c -> b.shrink(c.count()));
        return true;
    }
}
