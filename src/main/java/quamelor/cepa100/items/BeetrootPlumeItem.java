package quamelor.cepa100.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import quamelor.cepa100.ModEffects;

/**
 * Plumus de Remolacha: al comerlo quita el efecto Sulfuro Caliente (la "Explosión Sulfúrica" del
 * lore), que la leche no quita.
 */
public class BeetrootPlumeItem extends Item {

    public BeetrootPlumeItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);
        if (!level.isClientSide()) {
            livingEntity.removeEffect(ModEffects.SULFURO_CALIENTE);
        }
        return result;
    }
}
