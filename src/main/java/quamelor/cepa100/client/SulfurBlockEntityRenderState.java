package quamelor.cepa100.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;

/**
 * Render state con la orientación del bloque.
 */
public class SulfurBlockEntityRenderState extends BlockEntityRenderState {
    /** Orientación del bloque */
    public Direction facing = Direction.NORTH;
}
