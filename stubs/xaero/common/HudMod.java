// Stand-in for the minimap mod's HudMod: the mod instance (present only where the minimap mod is loaded).
package xaero.common;

public class HudMod {
    public static HudMod INSTANCE = new HudMod();
}
