package quamelor.cepa100.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CowRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Capa de brillo de la Vaca Sulfúrica: vuelve a pintar el modelo con una
 * textura de brillo usando el render type eyes() (emisivo).
 *
 * Overlay NO_OVERLAY: el tinte rojo de daño no se aplica al brillo.
 */
public class CowGlowLayer extends RenderLayer<CowRenderState, CowModel> {

    /**
     * This is built once and shared by every cow rendered with this layer.
     */
    private static final RenderType GLOW_TYPE = RenderTypes.eyes(
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/cow/cow_sulfurico_glow.png"));

    public CowGlowLayer(RenderLayerParent<CowRenderState, CowModel> parent) {
        super(parent);
    }

    // order(1): se envía en un orden posterior al de la piel.
    public void submitGlow(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, CowRenderState state, float yRot, float xRot) {
        // NO_OVERLAY keeps the hurt tint off this pass. The lighting and the outline colour are
        // passed through unchanged.
        collector.order(1).submitModel(
                this.getParentModel(),
                state,
                poseStack,
                GLOW_TYPE,
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.outlineColor,
                null);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, CowRenderState state, float yRot, float xRot) {
        // All work is delegated, so submitGlow is the single place that sets the glow pass.
        submitGlow(poseStack, collector, lightCoords, state, yRot, xRot);
    }
}
