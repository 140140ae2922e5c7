// Stand-in for the game's Consumable: an item that is eaten or drunk; finishing uses one up (none for creative players).
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record Consumable() {
    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player && player.isCreative())) stack.shrink(1);
        return stack;
    }
}
