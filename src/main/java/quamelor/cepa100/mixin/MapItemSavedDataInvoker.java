/*
 * Exposes MapItemSavedData's addDecoration so other mixins can place named markers on a map.
 */
package quamelor.cepa100.mixin;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Acceso al método {@code addDecoration} de {@link MapItemSavedData}.
 */
@Mixin(MapItemSavedData.class)
public interface MapItemSavedDataInvoker {
    /**
     * MapWaypointMixin calls this with a waypoint's x and z, a fixed rotation of 180, a
     * per-waypoint id and the waypoint name as the marker label.
     */
    @Invoker("addDecoration")
    void extremo3$addDecoration(Holder<MapDecorationType> type,
                                LevelAccessor level,
                                String id,
                                double x,
                                double z,
                                double rot,
                                Component name);
}
