/*
 * Adds an outer slime shell drawn with its own model, one fixed extremo3 texture and one fixed
 * tint. submit hands each frame to renderGlow. That method uses a translucent draw for visible
 * slimes and an outline-only draw for invisible glowing ones, and it submits nothing for slimes
 * that are invisible and not glowing.
 */
package quamelor.cepa100.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class SulfurSlimeOuterLayer extends RenderLayer<SlimeRenderState, SlimeModel> {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/slime/cubo_explosivo_sulfurico_exterior.png");
    /**
     * Tint passed as the color argument of submitModel on every draw of this layer.
     */
    private static final int GLOW_COLOR = -53200;
    private final SlimeModel model;

    public SulfurSlimeOuterLayer(RenderLayerParent<SlimeRenderState, SlimeModel> renderer, EntityModelSet modelSet) {
        super(renderer);
        // A separate model baked from the outer-slime layer, so this shell is posed apart from the
        // body model of the parent renderer.
        this.model = new SlimeModel(modelSet.bakeLayer(ModelLayers.SLIME_OUTER));
    }

    public void renderGlow(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, SlimeRenderState slimeRenderState, float yRot, float xRot) {
        // The outline is chosen only when the slime is both glowing and invisible; a visible
        // glowing slime still gets the translucent draw.
        boolean hasOutline = slimeRenderState.appearsGlowing() && slimeRenderState.isInvisible;
        if (!slimeRenderState.isInvisible || hasOutline) {
            // A progress of 0 gives the hurt-tint overlay with no white flash.
            int overlayCoords = LivingEntityRenderer.getOverlayCoords(slimeRenderState, 0.0F);
            RenderType renderType = hasOutline ? RenderTypes.outline(TEXTURE) : RenderTypes.entityTranslucent(TEXTURE);
            // Order 1 puts this submission in a later batch than the default order, so the
            // translucent shell is drawn after the body beneath it; the outline color comes from
            // the state.
            submitNodeCollector.order(1)
                    .submitModel(this.model, slimeRenderState, poseStack, renderType, lightCoords, overlayCoords, GLOW_COLOR, null, slimeRenderState.outlineColor, null);
        }
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, SlimeRenderState slimeRenderState, float yRot, float xRot) {
        this.renderGlow(poseStack, submitNodeCollector, lightCoords, slimeRenderState, yRot, xRot);
    }
}
