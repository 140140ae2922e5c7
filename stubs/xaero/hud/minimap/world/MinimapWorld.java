// Stand-in for the minimap mod's MinimapWorld: a dimension's minimap data.
package xaero.hud.minimap.world;

import xaero.hud.minimap.world.container.MinimapWorldContainer;

public class MinimapWorld {
    private final MinimapWorldContainer container = new MinimapWorldContainer();

    public MinimapWorldContainer getContainer() { return container; }
}
