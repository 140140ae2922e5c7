package quamelor.cepa100.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.HiddenTextDisplay;
import quamelor.cepa100.mobs.NoSplitSlime;

/**
 * Posiciona los pasajeros propios del mod cuando van montados sobre un jugador.
 * Solo se interviene cuando el montador es un jugador, así que no afecta a
 * ningún otro montaje.
 */
@Mixin(Entity.class)
public abstract class CuboEnCabezaMixin {

    /**
     * Altura extra (en bloques) por encima de la altura de la hitbox del jugador
     * a la que va el cubo montado.
     */
    private static final float ALTURA_EXTRA_CUBO = 0.2F;

    /**
     * Cancels at HEAD only for the two custom passenger types. Every other passenger falls through
     * to vanilla placement.
     */
    @Inject(method = "getPassengerAttachmentPoint", at = @At("HEAD"), cancellable = true)
    private void extremo3$posicionPersonalizada(Entity passenger, EntityDimensions dimensions,
                                                float partialTick, CallbackInfoReturnable<Vec3> cir) {
        Entity self = (Entity) (Object) this;

        // Solo sobre jugadores actúan estos overrides.
        if (!(self instanceof Player)) return;

        if (passenger instanceof NoSplitSlime) {
            // El cubo queda justo por encima de la hitbox del jugador.
            cir.setReturnValue(new Vec3(0.0D, self.getBbHeight() + ALTURA_EXTRA_CUBO, 0.0D));
            return;
        }

        // The display's own height replaces any vanilla offset.
        if (passenger instanceof HiddenTextDisplay hidden) {
            // El display indica su propia altura de montaje.
            cir.setReturnValue(new Vec3(0.0D, hidden.mountHeight(), 0.0D));
            return;
        }
    }
}
