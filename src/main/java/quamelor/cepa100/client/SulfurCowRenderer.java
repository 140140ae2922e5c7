/*
 * Draws cows with the stock cow model, one fixed extremo3 texture and an extra CowGlowLayer.
 * getRenderType goes through selectRenderType, which keeps the parent's handling of invisible cows
 * but draws every visible or ghost cow with a translucent render type.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CowRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class SulfurCowRenderer extends CowRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("extremo3",
            "textures/entity/cow/cow_sulfurico.png");

    public SulfurCowRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Added after super(context), so this layer comes after any layers the parent constructor
        // registers, and it uses this renderer as its parent.
        this.addLayer(new CowGlowLayer(this));
    }

    @Override
    public Identifier getTextureLocation(CowRenderState cowRenderState) {
        return TEXTURE;
    }

    /**
     * A drawn cow always uses the translucent type. An invisible one gets only the outline when
     * glowing, else nothing, as the parent does.
     */
    protected RenderType selectRenderType(CowRenderState cowRenderState, boolean visible, boolean ghost, boolean glowing) {
        Identifier identifier = this.getTextureLocation(cowRenderState);
        // A null render type means the body model is not submitted for this frame, while outline
        // keeps only the glow silhouette.
        if (!visible && !ghost) return glowing ? RenderTypes.outline(identifier) : null;
        return RenderTypes.entityTranslucent(identifier);
    }

    @Override
    protected RenderType getRenderType(CowRenderState cowRenderState, boolean visible, boolean ghost, boolean glowing) {
        return this.selectRenderType(cowRenderState, visible, ghost, glowing);
    }
}
