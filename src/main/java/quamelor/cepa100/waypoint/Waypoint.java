package quamelor.cepa100.waypoint;

import java.util.UUID;

/**
 * Un waypoint guardado en waypoints.json. Inmutable: para editarlo se crea otro y se guarda con
 * {@link WaypointManager#store}.
 */
public record Waypoint(String id, String nombre, UUID dueno, String duenoNombre, String dimension,
                       double x, double y, double z, boolean publico, String icono, String iconoItem,
                       boolean soloBrujula) {
}
