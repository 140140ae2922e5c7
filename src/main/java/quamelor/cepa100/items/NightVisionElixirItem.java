package quamelor.cepa100.items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Grants 3 minutes of Night Vision and 30 seconds of Speed II when consumed.
 */
public class NightVisionElixirItem extends Item {

    /**
     * Durations are in ticks at 20 per second: 3600 ticks for Night Vision and 600 for Speed.
     */
    private static final int NIGHT_VISION_DURATION = 20 * 60 * 3; // 3 minutes
    private static final int SPEED_DURATION = 20 * 30; // 30 seconds

    public NightVisionElixirItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);
        if (!level.isClientSide() && livingEntity instanceof ServerPlayer player) {
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, NIGHT_VISION_DURATION, 0, false, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.SPEED, SPEED_DURATION, 1, false, true, true));
        }
        return result;
    }
}
