package quamelor.cepa100.items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import quamelor.cepa100.BurnManager;

/**
 * Consuming spoiled food triggers the BurnManager and adds Hunger and Nausea.
 */
public class SpoiledFoodItem extends Item {

    /**
     * All durations are in ticks at 20 per second; DRAIN_AMOUNT and DRAIN_DURATION are only
     * forwarded to BurnManager.
     */
    private static final int DRAIN_DURATION = 20 * 15; // 15 seconds
    private static final double DRAIN_AMOUNT = 1.0;
    private static final int HUNGER_DURATION = 20 * 30; // 30 seconds
    private static final int NAUSEA_DURATION = 20 * 30; // 30 seconds

    public SpoiledFoodItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The superclass's normal consumption runs first, and its returned stack is passed back
        // unchanged.
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);
        if (!level.isClientSide() && livingEntity instanceof ServerPlayer player) {
            BurnManager.ignite(player, DRAIN_AMOUNT, DRAIN_DURATION);
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, HUNGER_DURATION, 0, false, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, NAUSEA_DURATION, 1, false, true, true));
        }
        return result;
    }
}
