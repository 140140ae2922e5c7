// Stand-in for the minimap mod's Waypoint: a named marker at a block position with a symbol and colour.
package xaero.common.minimap.waypoints;

import net.minecraft.client.resources.language.I18n;

public class Waypoint {
    private final int x, y, z;
    private String name;
    private final String symbol;
    private final int color;
    private boolean yIncluded;

    public Waypoint(int x, int y, int z, String name, String symbol, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.symbol = symbol;
        this.color = color;
    }

    public int getZ() { return z; }

    public void setYIncluded(boolean yIncluded) { this.yIncluded = yIncluded; }

    /** The name shown: a translation key (the default name) is translated. */
    public String getLocalizedName() { return I18n.get(name); }
}
