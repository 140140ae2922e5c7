/*
 * Each time a map finishes its carried-by tick for a server player, adds a target-point marker for
 * every waypoint that WaypointManager lists as visible to that player and that lies in the map's
 * dimension. Markers go through MapItemSavedDataInvoker. Each marker id is built from the waypoint
 * id, so a given waypoint uses the same decoration id on every tick.
 */
package quamelor.cepa100.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import quamelor.cepa100.waypoint.Waypoint;
import quamelor.cepa100.waypoint.WaypointManager;

@Mixin(MapItemSavedData.class)
public abstract class MapWaypointMixin {

    /**
     * Agrega los waypoints como marcadores de mapa mientras el jugador lo lleva.
     * Los agrega vía {@link MapItemSavedDataInvoker} porque {@code addDecoration}
     * no es público.
     */
    @Inject(method = "tickCarriedBy", at = @At("TAIL"))
    private void extremo3$agregarWaypoints(Player player, ItemStack mapItem, ItemFrame itemFrame, CallbackInfo ci) {
        // Only server players get markers; for any other player the method returns here.
        if (!(player instanceof ServerPlayer sp)) return;
        MinecraftServer server = sp.level().getServer();
        if (server == null) return;

        MapItemSavedData self = (MapItemSavedData)(Object)this;
        // The map's dimension, not the player's, selects the level passed to addDecoration; if the
        // server returns no level for it, nothing is added.
        ServerLevel level = server.getLevel(self.dimension);
        if (level == null) return;

        String dimId = self.dimension.identifier().toString();
        for (Waypoint wp : WaypointManager.listVisibleFor(sp)) {
            // Waypoint dimensions are compared as strings against the map dimension's identifier
            // text, so waypoints stored for another dimension are skipped.
            if (!wp.dimension().equals(dimId)) continue;

            String decorId = "extremo3_waypoint_" + wp.id();
            double x = wp.x();
            double z = wp.z();
            double rot = 180;

            ((MapItemSavedDataInvoker)self).extremo3$addDecoration(
                MapDecorationTypes.TARGET_POINT,
                level,
                decorId,
                x, z, rot,
                Component.literal(wp.nombre())
            );
        }
    }
}
