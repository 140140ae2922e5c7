// Stand-in for the minimap mod's MinimapSession: the minimap's state for one joined world.
package xaero.hud.minimap.module;

import xaero.hud.minimap.waypoint.WaypointSession;
import xaero.hud.minimap.world.MinimapWorldManager;

public class MinimapSession {
    private final MinimapWorldManager worldManager = new MinimapWorldManager();
    private final WaypointSession waypointSession = new WaypointSession();

    public MinimapWorldManager getWorldManager() { return worldManager; }

    public WaypointSession getWaypointSession() { return waypointSession; }
}
