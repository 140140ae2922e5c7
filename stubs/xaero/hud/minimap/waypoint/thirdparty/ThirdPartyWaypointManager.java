// Stand-in for the minimap mod's ThirdPartyWaypointManager: a waypoint set per mod-chosen id.
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ThirdPartyWaypointManager {
    private final Map<Identifier, ThirdPartyWaypoints> sets = new LinkedHashMap<>();

    public ThirdPartyWaypoints get(Identifier id) { return sets.computeIfAbsent(id, key -> new ThirdPartyWaypoints()); }

    public Iterable<ThirdPartyWaypoints> getAll() { return sets.values(); }
}
