package quamelor.cepa100.mixin;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.ModEffects;

/**
 * Impide que la leche cure el efecto Sulfuro Caliente.
 *
 * Se guarda la instancia de Sulfuro Caliente antes de {@link LivingEntity#removeAllEffects()}
 * y se restaura al terminar, con su duración original.
 */
@Mixin(LivingEntity.class)
public abstract class SulfuroCalienteInmuneLecheMixin {

    /**
     * Holds the effect for one removeAllEffects call and is cleared as soon as it is restored.
     */
    @Unique
    private MobEffectInstance extremo3$sulfuroCalienteGuardado;

    @Inject(method = "removeAllEffects", at = @At("HEAD"))
    private void extremo3$guardarSulfuroCaliente(CallbackInfoReturnable<Boolean> cir) {
        // Null when the entity does not have the effect, in which case nothing is restored.
        extremo3$sulfuroCalienteGuardado = ((LivingEntity) (Object) this).getEffect(ModEffects.SULFURO_CALIENTE);
    }

    @Inject(method = "removeAllEffects", at = @At("RETURN"))
    private void extremo3$restaurarSulfuroCaliente(CallbackInfoReturnable<Boolean> cir) {
        if (extremo3$sulfuroCalienteGuardado != null) {
            ((LivingEntity) (Object) this).addEffect(new MobEffectInstance(extremo3$sulfuroCalienteGuardado));
            extremo3$sulfuroCalienteGuardado = null;
        }
    }
}
