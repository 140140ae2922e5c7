package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WardenRenderer;
import net.minecraft.client.renderer.entity.state.WardenRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Renderer vanilla del Warden (modelo, animaciones, estados) pero, salvo con
 * el flag activo, con render type translucent: los parches transparentes de
 * la textura no se dibujan.
 */
public class SulfuricWardenRenderer extends WardenRenderer {

    public SulfuricWardenRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The vanilla render type is used only when ClientFlags.drawingMobPreview is true. Otherwise
     * entityTranslucent is used on the same texture; an invisible warden gets only the outline
     * when glowing, else nothing, as the parent does.
     */
    protected RenderType chooseRenderType(WardenRenderState state, boolean visible,
                                          boolean ghost, boolean glowing) {
        // Con flag: el render type vanilla. Sin flag: translucent.
        if (ClientFlags.drawingMobPreview) {
            return super.getRenderType(state, visible, ghost, glowing);
        }
        if (!visible && !ghost) return glowing ? RenderTypes.outline(getTextureLocation(state)) : null;
        return RenderTypes.entityTranslucent(getTextureLocation(state));
    }

    @Override
    protected RenderType getRenderType(WardenRenderState state, boolean visible,
                                       boolean ghost, boolean glowing) {
        return chooseRenderType(state, visible, ghost, glowing);
    }
}
