package quamelor.cepa100.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;

import quamelor.cepa100.Cepa100;

import xaero.common.HudMod;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypointManager;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypoints;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

/**
 * Vuelca los puntos de interes como waypoints de Xaero's Minimap, dentro
 * de una coleccion de waypoints de terceros propia de este mod.
 */
final class XaeroWaypointSync {
    /**
     * Identificador de la coleccion de waypoints de terceros de este mod
     * dentro del ThirdPartyWaypointManager de Xaero.
     */
    private static final Identifier WAYPOINTS_ID = Identifier.fromNamespaceAndPath("extremo3", "waypoints");

    /**
     * Ultimo motivo por el que se pospuso la sincronizacion (null si la
     * ultima se completo). Sirve para no repetir el mismo mensaje mientras
     * el minimapa no esta listo y para avisar una vez cuando la
     * sincronizacion se recupera.
     */
    private static String lastDeferredReason = null;

    private XaeroWaypointSync() {}

    /**
     * Devuelve {@code true} si los waypoints se sincronizaron y
     * {@code false} cuando el minimapa de Xaero todavia no esta listo para
     * recibirlos y hay que volver a intentarlo mas adelante.
     */
    static boolean syncWaypoints(List<PointsOfInterest.Entry> entries) {
        // Each missing piece of Xaero state returns false before any waypoint is touched, which
        // leaves the caller free to retry later.
        if (HudMod.INSTANCE == null || BuiltInHudModules.MINIMAP == null) {
            logDeferred("HudMod.INSTANCE o BuiltInHudModules.MINIMAP es null");
            return false;
        }
        MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
        if (session == null) {
            logDeferred("getCurrentSession() devolvió null");
            return false;
        }
        MinimapWorld world = session.getWorldManager().getCurrentWorld();
        if (world == null) {
            logDeferred("getWorldManager().getCurrentWorld() devolvió null");
            return false;
        }

        MinimapWorldContainer container = world.getContainer();
        if (container == null) {
            logDeferred("mundo.getContainer() devolvió null");
            return false;
        }

        ThirdPartyWaypointManager manager = container.getThirdPartyWaypointManager();
        if (manager == null) {
            logDeferred("getThirdPartyWaypointManager() devolvió null");
            return false;
        }

        ThirdPartyWaypoints collection = manager.get(WAYPOINTS_ID);

        // Coordenadas redondeadas al bloque; las entradas ocultas no se agregan
        // y terminan quitadas como cualquier otra que ya no este.
        Set<String> wantedIds = new HashSet<>();
        // added becomes true for every visible entry, even one already present with identical
        // data. Any visible entry therefore bumps the change time.
        boolean added = false;
        for (PointsOfInterest.Entry entry : entries) {
            if (entry.compassOnly()) continue;
            wantedIds.add(entry.id());
            // Coordinates are rounded to the nearest block, and resolveSymbol supplies the
            // single-character symbol.
            Waypoint waypoint = new Waypoint(
                (int) Math.round(entry.x()),
                (int) Math.round(entry.y()),
                (int) Math.round(entry.z()),
                entry.name(),
                resolveSymbol(entry),
                10
            );
            waypoint.setYIncluded(true);
            collection.add(entry.id(), waypoint);
            added = true;
        }

        List<String> staleIds = new ArrayList<>();
        // The ids are copied first so that removals do not modify the collection while its ids are
        // being walked.
        collection.getIds().forEach(staleIds::add);
        boolean removed = false;
        for (String id : staleIds) {
            if (!wantedIds.contains(id)) {
                collection.remove(id);
                removed = true;
            }
        }

        // Nothing is marked as changed only when there were no visible entries and no stale ids.
        if (added || removed) {
            session.getWaypointSession().setSetChangedTime(System.currentTimeMillis());
        }

        // Reaching this point clears the deferral state, so the next deferral is logged even if
        // its reason repeats. The logged count includes compass-only entries.
        if (lastDeferredReason != null) {
            Cepa100.LOGGER.info("Xaero: sincronización de waypoints recuperada ({} agregados a origin {})", entries.size(), WAYPOINTS_ID);
            lastDeferredReason = null;
        }
        return true;
    }

    /**
     * Registra en log el motivo de una postergacion solo si es distinto del
     * anterior, para no repetir el mismo mensaje mientras el minimapa sigue
     * sin estar listo.
     */
    private static void logDeferred(String reason) {
        // Because success resets the stored reason to null, the first deferral after a success is
        // always logged.
        if (!reason.equals(lastDeferredReason)) {
            lastDeferredReason = reason;
            Cepa100.LOGGER.info("Xaero: sincronización de waypoints pospuesta — {}", reason);
        }
    }

    /**
     * Simbolo del waypoint: el primer caracter de la parte posterior a
     * ':' de {@code iconId()}, o si esta vacio, de {@code symbol()} o del
     * nombre.
     */
    private static String resolveSymbol(PointsOfInterest.Entry entry) {
        String name;
        // An iconId ending in ':' leaves an empty part. In that case the entry's name is used, and
        // symbol() is skipped.
        if (!entry.iconId().isEmpty()) {
            int sep = entry.iconId().indexOf(':');
            name = sep >= 0 ? entry.iconId().substring(sep + 1) : entry.iconId();
        } else {
            name = entry.symbol();
        }
        if (name.isEmpty()) name = entry.name();
        if (name.isEmpty()) return "";
        // Taking a code point instead of a char keeps a surrogate pair whole. Example: iconId
        // "minecraft:diamond" gives "d".
        return new String(Character.toChars(name.codePointAt(0)));
    }
}
