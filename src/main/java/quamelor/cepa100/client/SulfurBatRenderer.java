/*
 * Draws bats with the stock bat renderer but moved 1.2 blocks down: getRenderOffset hands off to
 * getBatRenderOffset, which takes the parent's offset and changes only its vertical part.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.BatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BatRenderState;
import net.minecraft.world.phys.Vec3;

public class SulfurBatRenderer extends BatRenderer {
    /**
     * Added to the parent's offset, not used in place of it, so a parent offset of (0, 0.1, 0)
     * becomes (0, -1.1, 0).
     */
    private static final double BAT_OFFSET_Y = -1.2;

    public SulfurBatRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public Vec3 getBatRenderOffset(BatRenderState batRenderState) {
        return super.getRenderOffset(batRenderState).add(0.0, BAT_OFFSET_Y, 0.0);
    }

    @Override
    public Vec3 getRenderOffset(BatRenderState batRenderState) {
        return this.getBatRenderOffset(batRenderState);
    }
}
