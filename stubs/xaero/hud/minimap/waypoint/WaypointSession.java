// Stand-in for the minimap mod's waypoint session: told when the waypoint sets change (no minimap redraws here).
package xaero.hud.minimap.waypoint;

public class WaypointSession {
    public void setSetChangedTime(long time) {}
}
