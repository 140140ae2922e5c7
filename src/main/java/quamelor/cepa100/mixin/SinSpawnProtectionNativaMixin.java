/*
 * Turns off a dedicated server's built-in spawn protection by making isUnderSpawnProtection answer
 * false for every level, position and player.
 */
package quamelor.cepa100.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Desactiva la protección de spawn nativa del servidor dedicado: ninguna posición
 * se considera bajo la protección vanilla.
 */
@Mixin(DedicatedServer.class)
public class SinSpawnProtectionNativaMixin {

    /**
     * Cancelling at HEAD skips vanilla's check entirely, whatever spawn-protection setting the
     * server has.
     */
    @Inject(method = "isUnderSpawnProtection", at = @At("HEAD"), cancellable = true)
    private void extremo3$sinProteccionNativa(ServerLevel level, BlockPos pos, Player player,
                                              CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}
