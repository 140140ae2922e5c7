// Stand-in for the minimap mod's waypoint session: when the waypoint sets last changed (the minimap redraws then).
package xaero.hud.minimap.waypoint;

public class WaypointSession {
    private long setChangedTime;

    public void setSetChangedTime(long time) { this.setChangedTime = time; }
}
