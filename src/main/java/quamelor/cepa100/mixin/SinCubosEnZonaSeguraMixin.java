/*
 * Adds a spawn-safe-zone check on top of vanilla's mayInteract when a bucket is used, and warns
 * the player when that check refuses.
 */
package quamelor.cepa100.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import quamelor.cepa100.SpawnProtection;

/**
 * Impide vaciar cubos de agua/lava dentro de la zona segura del spawn, interceptando
 * la llamada a {@code Level#mayInteract} en {@code BucketItem#use}.
 */
@Mixin(BucketItem.class)
public class SinCubosEnZonaSeguraMixin {

    /**
     * Replaces the mayInteract call inside use; returning false makes use treat the position as
     * not interactable, just as when vanilla itself refuses.
     */
    @Redirect(method = "use", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;mayInteract(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean extremo3$sinCuboEnZonaSegura(Level level, Entity player, BlockPos pos) {
        // Chequeo base de vanilla.
        if (!level.mayInteract(player, pos)) return false;

        // The zone check needs a ServerLevel and a ServerPlayer, so on the client or for other
        // entities only vanilla's answer applies.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer sp
                && SpawnProtection.isBlockedInSpawn(serverLevel, pos, sp)) {
            // The warning is sent only when vanilla allowed the interaction and the safe zone
            // blocked it.
            SpawnProtection.sendWarning(sp, "No puedes colocar agua/lava dentro de la zona segura del spawn.");
            return false;
        }

        return true;
    }
}
