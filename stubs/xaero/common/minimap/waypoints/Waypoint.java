// Stand-in for the minimap mod's Waypoint: a named marker at a block position.
package xaero.common.minimap.waypoints;

import net.minecraft.client.resources.language.I18n;

public class Waypoint {
    private final int z;
    private String name;

    public Waypoint(int x, int y, int z, String name, String symbol, int color) {
        this.z = z;
        this.name = name;
    }

    public int getZ() { return z; }

    public void setYIncluded(boolean yIncluded) {}

    /** The name shown: a translation key (the default name) is translated. */
    public String getLocalizedName() { return I18n.get(name); }
}
