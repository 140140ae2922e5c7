package quamelor.cepa100.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.blocklist.BlocklistManager;

// Si el ítem con protección contra la muerte (DataComponents.DEATH_PROTECTION) está
// bloqueado, salimos sin aplicar la protección y el jugador muere de verdad.
@Mixin(LivingEntity.class)
public class TotemBloqueoMixin {

    /**
     * Applies to every LivingEntity, not only players. Returning false from HEAD skips the vanilla
     * check, so no protection is applied.
     */
    @Inject(method = "checkTotemDeathProtection", at = @At("HEAD"), cancellable = true)
    private void extremo3$bloquearTotem(DamageSource damageSource, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Both hands are checked in turn. A blocked protective item in either hand cancels
        // protection, even if the other hand holds an allowed one. When nothing matches, vanilla
        // runs.
        for (InteractionHand mano : InteractionHand.values()) {
            ItemStack stack = self.getItemInHand(mano);
            // Solo si el ítem realmente lleva el componente DEATH_PROTECTION (es un Tótem).
            if (stack.get(DataComponents.DEATH_PROTECTION) != null && BlocklistManager.isUseBlocked(stack.getItem())) {
                cir.setReturnValue(false); // como si no hubiera Tótem: muerte real
                return;
            }
        }
    }
}
