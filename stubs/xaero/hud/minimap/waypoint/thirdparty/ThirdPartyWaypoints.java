// Stand-in for the minimap mod's ThirdPartyWaypoints: one mod's waypoints by id.
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.LinkedHashMap;
import java.util.Map;

import xaero.common.minimap.waypoints.Waypoint;

public class ThirdPartyWaypoints {
    private final Map<String, Waypoint> waypoints = new LinkedHashMap<>();

    public void add(String id, Waypoint waypoint) { waypoints.put(id, waypoint); }

    public Waypoint get(String id) { return waypoints.get(id); }

    public Iterable<String> getIds() { return waypoints.keySet(); }

    public void remove(String id) { waypoints.remove(id); }

    public Iterable<Waypoint> getWaypoints() { return waypoints.values(); }
}
