/*
 * Removes claim-protected positions from the list of blocks an explosion will destroy, after
 * vanilla has computed that list.
 */
package quamelor.cepa100.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerExplosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.claims.ClaimManager;

/**
 * Exime de la destrucción por explosión a los bloques protegidos, filtrando la
 * lista de posiciones afectadas que devuelve {@code calculateExplodedPositions}.
 */
@Mixin(ServerExplosion.class)
public abstract class NexoExplosionMixin {

    @Inject(method = "calculateExplodedPositions", at = @At("RETURN"), cancellable = true)
    private void extremo3$protegerBloquesDelNexo(CallbackInfoReturnable<List<BlockPos>> cir) {
        ServerExplosion self = (ServerExplosion) (Object) this;

        // The result is copied into a new ArrayList before filtering, so removeIf does not depend
        // on whether the vanilla list is mutable.
        List<BlockPos> filtrados = new ArrayList<>(cir.getReturnValue());
        // Each position is checked against the explosion's own level, so protection is decided per
        // dimension.
        filtrados.removeIf(pos -> ClaimManager.isProtected(self.level(), pos));
        cir.setReturnValue(filtrados);
    }
}
