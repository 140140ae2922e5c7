// Stand-in for the game's MerchantOffers: a merchant's list of trades.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** The selected offer if the payments pay for it, else the first offer they pay for. */
    public MerchantOffer getRecipeFor(ItemStack a, ItemStack b, int index) {
        if (index > 0 && index < size()) {
            MerchantOffer offer = get(index);
            return offer.satisfiedBy(a, b) ? offer : null;
        }
        for (MerchantOffer offer : this) if (offer.satisfiedBy(a, b)) return offer;
        return null;
    }
}
