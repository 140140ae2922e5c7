// Stand-in for the game's SplashPotionItem: thrown, it bursts at the thrower's feet (no flight) and gives its effects to the living entities within 4 blocks.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class SplashPotionItem extends Item {
    public SplashPotionItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (!level.isClientSide() && contents != null) {
            for (Entity e : java.util.List.copyOf(level.getAllEntities())) {
                if (e instanceof LivingEntity living && e.distanceToSqr(player) <= 16.0) {
                    for (MobEffectInstance effect : contents.getAllEffects()) {
                        // Each entity gets the full duration, whereas in the game a splash
                        // shortens the duration with distance from the impact.
                        living.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
                    }
                }
            }
        }
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
