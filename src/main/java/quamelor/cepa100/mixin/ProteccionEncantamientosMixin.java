package quamelor.cepa100.mixin;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.EnchantmentKeys;

/**
 * Encantamientos de protección a nivel de daño:
 *  - Protección PvP: reduce el daño recibido de jugadores.
 *  - Protección PvE: reduce el resto del daño.
 *
 * La reducción depende del nivel total del encantamiento en las piezas equipadas.
 */
@Mixin(LivingEntity.class)
public abstract class ProteccionEncantamientosMixin {

    /** Reducción de daño por cada nivel de encantamiento en total. */
    private static final float REDUCCION_POR_NIVEL = 0.10F;
    /** Reducción máxima posible (80%). */
    private static final float REDUCCION_MAXIMA = 0.80F;

    /**
     * Scales the damage left after vanilla magic absorption, so this reduction stacks on top of
     * armour and vanilla enchantments.
     */
    @Inject(method = "getDamageAfterMagicAbsorb", at = @At("RETURN"), cancellable = true)
    private void extremo3$aplicarProteccionPvpPve(DamageSource source, float amount,
                                                  CallbackInfoReturnable<Float> cir) {
        LivingEntity self = (LivingEntity)(Object) this;
        Level level = self.level();

        // Solo aplica en el servidor.
        if (level.isClientSide()) return;

        // getEntity is the causing entity, so a projectile shot by a player counts as PvP.
        // Environmental damage has no entity and counts as PvE.
        boolean esPvP = source.getEntity() instanceof Player;
        var enchKey = esPvP
            ? EnchantmentKeys.PVP_PROTECTION
            : EnchantmentKeys.PVE_PROTECTION;

        var registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Optional<Enchantment> maybeEnch = registry.getOptional(enchKey);
        // If the enchantment is not in the registry, damage is left unchanged.
        if (maybeEnch.isEmpty()) return;

        Enchantment ench = maybeEnch.get();
        Holder<Enchantment> holder = registry.wrapAsHolder(ench);
        int nivelTotal = 0;
        // Levels are summed over all slot items, so several pieces with level 1 each add up.
        for (ItemStack stack : ench.getSlotItems(self).values()) {
            nivelTotal += EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
        }

        if (nivelTotal <= 0) return;

        // For example, a total of 3 gives 0.30 reduction and factor 0.70, so 10 damage becomes 7.
        // Eight levels or more reach the 80% cap.
        float reduccion = Math.min(REDUCCION_MAXIMA, REDUCCION_POR_NIVEL * nivelTotal);
        float factor = 1.0F - reduccion;

        cir.setReturnValue(cir.getReturnValue() * factor);
    }
}
