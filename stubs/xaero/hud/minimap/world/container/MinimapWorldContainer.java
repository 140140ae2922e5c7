// Stand-in for the minimap mod's MinimapWorldContainer: holds the waypoint sets other mods add.
package xaero.hud.minimap.world.container;

import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypointManager;

public class MinimapWorldContainer {
    private final ThirdPartyWaypointManager thirdPartyWaypointManager = new ThirdPartyWaypointManager();

    public ThirdPartyWaypointManager getThirdPartyWaypointManager() { return thirdPartyWaypointManager; }
}
