/*
 * After a name tag is used on a living creature, makes its name show above it, on the server only.
 */
package quamelor.cepa100.mixin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.NameTagItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cuando una criatura viva se nombra con una etiqueta, su nombre queda visible.
 */
@Mixin(NameTagItem.class)
public class EtiquetaNombreVisibleMixin {

    /**
     * Injected at RETURN so the vanilla result is already known; this hook reads that result but
     * never changes it.
     */
    @Inject(method = "interactLivingEntity", at = @At("RETURN"))
    private void extremo3$hacerVisibleAlRenombrar(ItemStack stack, Player player,
                                                  LivingEntity entity, InteractionHand hand,
                                                  CallbackInfoReturnable<InteractionResult> cir) {
        if (player.level().isClientSide()) return;
        // Entities that are no longer alive are skipped.
        if (!entity.isAlive()) return;
        // Only a SUCCESS result counts as a rename; any other result leaves name visibility
        // untouched.
        if (cir.getReturnValue() == InteractionResult.SUCCESS) {
            entity.setCustomNameVisible(true);
        }
    }
}
