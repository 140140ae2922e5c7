// Stand-in for the game's LivingEntityRenderer: a model with layers; submitting poses the model and picks its render type (nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    private static final int FULL_BRIGHT = 0xF000F0;
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    /**
     * The shadowRadius argument is dropped here, while the game's renderer stores it as the shadow
     * size.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override public M getModel() { return model; }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    public abstract Identifier getTextureLocation(S state);

    protected void scale(S state, PoseStack poseStack) {}

    protected boolean isShaking(S state) { return false; }

    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        Identifier texture = getTextureLocation(state);
        if (translucent) return RenderTypes.entityTranslucent(texture);
        if (bodyVisible) return model.renderType(texture);
        return glowing ? RenderTypes.outline(texture) : null;
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return OverlayTexture.pack((int) (whiteOverlayProgress * 15), state.hasRedOverlay ? 3 : 10);
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.yRot = entity.getYRot();
        state.xRot = entity.getXRot();
        // Only a dying entity gets the red overlay here; the game's renderer also shows it while
        // the entity is hurt.
        state.hasRedOverlay = entity.isDeadOrDying();
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        pose.pushPose();
        scale(state, pose);
        model.setupAnim(state);
        RenderType type = getRenderType(state, !state.isInvisible, false, state.appearsGlowing());
        if (type != null) {
            // Light is always full brightness here, where the game uses the light level stored in
            // the render state.
            collector.submitModel(model, state, pose, type, FULL_BRIGHT, getOverlayCoords(state, 0.0f), state.outlineColor, null);
        }
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, collector, FULL_BRIGHT, state, state.yRot, state.xRot);
        pose.popPose();
    }
}
