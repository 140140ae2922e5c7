package quamelor.cepa100.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import quamelor.cepa100.Revenge;

/**
 * Ajuste de daño de la venganza entre dos jugadores, aplicado al daño que queda tras armadura y
 * escudo, antes de restarlo de la vida.
 */
@Mixin(LivingEntity.class)
public abstract class VenganzaDanoMixin {

    @ModifyVariable(method = "getDamageAfterMagicAbsorb", at = @At("HEAD"), argsOnly = true)
    private float extremo3$ajustarDanoVenganza(float amount, DamageSource source, float original) {
        if ((Object) this instanceof ServerPlayer target && source.getEntity() instanceof ServerPlayer attacker) {
            return Revenge.adjustDamage(target, attacker, amount);
        }
        return amount;
    }
}
