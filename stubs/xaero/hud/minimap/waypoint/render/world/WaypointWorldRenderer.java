// Stand-in for the minimap mod's WaypointWorldRenderer: draws each waypoint's label in the world (recorded as text).
package xaero.hud.minimap.waypoint.render.world;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import xaero.common.minimap.render.MinimapRendererHelper;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypoints;
import xaero.hud.minimap.world.MinimapWorld;

public class WaypointWorldRenderer {
    private final MinimapRendererHelper helper = new MinimapRendererHelper();
    private GuiGraphicsExtractor graphics;

    /** One frame of the in-world waypoints of the current dimension: each gets its label. */
    public void render(GuiGraphicsExtractor graphics) {
        this.graphics = graphics;
        MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
        MinimapWorld world = session == null ? null : session.getWorldManager().getCurrentWorld();
        if (world == null) return;
        Font font = Minecraft.getInstance().font;
        for (ThirdPartyWaypoints set : world.getContainer().getThirdPartyWaypointManager().getAll()) {
            for (Waypoint waypoint : set.getWaypoints()) renderWaypointLabel(waypoint.getLocalizedName(), new PoseStack(), helper, font, 0, 1.0f);
        }
    }

    public void renderWaypointLabel(String label, PoseStack pose, MinimapRendererHelper helper, Font font, int scrEnd, float scale) {
        graphics.text(font, label, 0, 0, -1, true);
    }
}
