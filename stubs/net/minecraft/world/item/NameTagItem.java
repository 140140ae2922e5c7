// Stand-in for the game's NameTagItem: a renamed tag gives its name to a living entity that is not a player.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class NameTagItem extends Item {
    public NameTagItem(Item.Properties properties) { super(properties); }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name == null || target instanceof Player) return InteractionResult.PASS;
        if (!player.level().isClientSide() && target.isAlive()) {
            target.setCustomName(name);
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
