/*
 * Entity render state with extra pulse, tint and scale values; by default tintIndex is -1 and
 * scale is 1.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class SulfurEntityRenderState extends EntityRenderState {
    public float pulse;
    public float pulseSpeed;
    public int tintIndex = -1; // Index for tint selection
    public float scale = 1.0f;
}
