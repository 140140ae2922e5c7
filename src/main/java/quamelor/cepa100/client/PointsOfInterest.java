package quamelor.cepa100.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Los waypoints que el servidor manda en {@code WaypointSyncPayload}: un registro por waypoint separado por
 * U+001E, con los campos id:nombre:dimensión:x:y:z:propio:icono:itemIcono:soloBrújula.
 */
public final class PointsOfInterest {
    private static final String RS = "\u001E";
    private static volatile List<Entry> entries = List.of();

    private PointsOfInterest() {}

    public static List<Entry> getAll() { return entries; }

    /** Replaces the list; the minimap is re-synced on the next tick. */
    static void load(String data) {
        List<Entry> parsed = new ArrayList<>();
        for (String record : data.isEmpty() ? new String[0] : data.split(RS)) {
            String[] f = record.split(":", -1);
            // A compass-only waypoint is not shown on the minimap.
            parsed.add(new Entry(f[0], f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4]), Double.parseDouble(f[5]),
                    f[9].equals("1"), f[8], f[7]));
        }
        entries = List.copyOf(parsed);
        XaeroSyncTicker.reset();
    }

    public record Entry(String id, String name, String dimension, double x, double y, double z, boolean compassOnly,
                        String iconId, String symbol) {}
}
