package quamelor.cepa100.client;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import quamelor.cepa100.Cepa100;

/**
 * Cada {@code SYNC_INTERVAL} ticks, mientras hay un mundo cargado, revisa
 * si la dimension actual cambio respecto de la ultima sincronizada con
 * exito y, de ser asi y si Xaero's Minimap esta presente, delega el
 * volcado de los puntos de interes de esa dimension en
 * {@link XaeroWaypointSync}.
 */
final class XaeroSyncTicker {
    /** Id del mod Xaero's Minimap. */
    private static final String MOD_ID = "xaerominimap";

    /**
     * Se activa si la sincronizacion falla con un error de enlace o de
     * ejecucion, y desactiva los intentos por el resto de la sesion.
     */
    private static boolean disabled = false;

    /**
     * Nombre de la dimension cuyos waypoints se volcaron por ultima vez.
     * Se compara contra la dimension actual para no repetir la
     * sincronizacion mientras el jugador siga en la misma.
     */
    private static String lastDimension = null;

    /** Ticks entre intentos de sincronizacion. */
    private static final int SYNC_INTERVAL = 20;
    /**
     * Starting at SYNC_INTERVAL means the first tick, and the first tick after reset, tries a sync
     * at once, because ++ takes the counter to 21.
     */
    private static int tickCounter = SYNC_INTERVAL;

    private XaeroSyncTicker() {}

    /**
     * Olvida la ultima dimension sincronizada y hace que el proximo tick
     * intente sincronizar.
     */
    static void reset() {
        lastDimension = null;
        tickCounter = SYNC_INTERVAL;
    }

    /** Cuenta un tick y, cada {@code SYNC_INTERVAL}, intenta la sincronizacion. */
    static void tick(Minecraft client) {
        if (disabled || client.level == null) return;

        if (++tickCounter < SYNC_INTERVAL) return;
        // The counter restarts even when the dimension turns out unchanged, so the check runs once
        // every SYNC_INTERVAL ticks.
        tickCounter = 0;

        // This must match the format of Entry.dimension(). For example, "minecraft:overworld"
        // becomes "minecraft-overworld".
        String dimension = client.level.dimension().identifier().toString().replace(':', '-');
        if (dimension.equals(lastDimension)) return;

        // This is checked before syncWaypoints touches any Xaero class.
        if (!FabricLoader.getInstance().isModLoaded(MOD_ID)) return;

        try {
            List<PointsOfInterest.Entry> entries = PointsOfInterest.getAll();
            List<PointsOfInterest.Entry> filtered = entries.stream()
                    .filter(e -> dimension.equals(e.dimension()))
                    .collect(Collectors.toList());
            // La dimension solo queda como sincronizada si Xaero acepto los
            // waypoints y habia algun punto de interes cargado.
            if (XaeroWaypointSync.syncWaypoints(filtered) && !entries.isEmpty()) {
                // Otherwise the same dimension is tried again every SYNC_INTERVAL ticks.
                lastDimension = dimension;
            }
        } catch (LinkageError | RuntimeException e) {
            // reset() does not clear this flag.
            disabled = true;
            Cepa100.LOGGER.warn("No se pudo sincronizar los waypoints con Xaero's Minimap, se desactiva por el resto de la sesión: {}", e.toString());
        }
    }
}
