/*
 * Resends a player's nametag after a teleport, so the nametag is rebuilt once the player has
 * reached the new level.
 */
package quamelor.cepa100.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.ChatTheme;

// Al terminar teleport() se vuelve a enviar el nametag del jugador.
@Mixin(ServerPlayer.class)
public class TeleportDimensionMixin {

    /**
     * Runs at every return point of teleport, after the transition has been applied.
     */
    @Inject(method = "teleport", at = @At("RETURN"))
    private void extremo3$refrescarNametagTrasTeleport(TeleportTransition transition, CallbackInfoReturnable<ServerPlayer> cir) {
        ChatTheme.refreshNametag((ServerPlayer) (Object) this);
    }
}
