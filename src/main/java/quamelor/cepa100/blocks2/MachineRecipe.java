package quamelor.cepa100.blocks2;

import net.minecraft.world.item.ItemStack;

/** Una oferta de una máquina de tradeos: uno o dos ingredientes y el resultado. */
public record MachineRecipe(ItemStack ingredient, ItemStack secondIngredient, ItemStack result) {

    /** The second ingredient is optional; an empty stack means the offer has none. */
    public boolean hasSecondIngredient() {
        return !secondIngredient.isEmpty();
    }
}
