// Stand-in for the minimap mod's MinimapRendererHelper: drawing helpers (nothing is drawn).
package xaero.common.minimap.render;

public class MinimapRendererHelper {
}
