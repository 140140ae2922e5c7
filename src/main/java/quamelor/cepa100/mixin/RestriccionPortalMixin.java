/*
 * Wraps vanilla's portal-processing call in handlePortal so server players cannot enter a
 * dimension that DimensionGate reports as blocked for them. Vanilla's result is computed first.
 * Only when it would teleport does the hook resolve the destination and decide.
 */
package quamelor.cepa100.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import quamelor.cepa100.dimension.DimensionGate;

@Mixin(Entity.class)
public abstract class RestriccionPortalMixin {

    @Redirect(
        method = "handlePortal",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/PortalProcessor;processPortalTeleportation(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;Z)Z"
        )
    )
    private boolean extremo3$bloquearDestinoRestringido(PortalProcessor processor,
                                                        ServerLevel level,
                                                        Entity entity,
                                                        boolean allowPassengers) {
        // The original call still runs every time, so vanilla's portal processing is never
        // skipped; a false result passes through unchanged.
        boolean willTeleport = processor.processPortalTeleportation(level, entity, allowPassengers);
        if (!willTeleport) return false;

        // Entities other than server players are never restricted.
        if (!(entity instanceof ServerPlayer player)) return true;

        // Resolver el destino del portal para comprobar si está restringido.
        TeleportTransition destination = processor.getPortalDestination(level, entity);
        // Without a destination (a disabled dimension) vanilla does not teleport, so nothing to block.
        if (destination == null) return true;
        // Example: a player whose portal is ready gets false here when the destination level is
        // blocked for them, so handlePortal does not teleport.
        ServerLevel destino = destination.newLevel();
        return !DimensionGate.isDimensionBlocked(player, destino);
    }
}
