/*
 * Draws a slime as the two-cube SlimeShellModel, baked from LAYER when the renderer is built,
 * always with one fixed texture. The overrides getTextureLocation and createRenderState simply
 * forward to the public helpers getTexture and newSlimeRenderState, so both paths give the same
 * result.
 */
package quamelor.cepa100.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AbstractCubeMobRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.cubemob.Slime;

/**
 * Renderer del slime mediano: el modelo {@link SlimeShellModel} pintado con la
 * textura {@code extremo3:slime/slime_mediano}, sin escalado por tamaño.
 */
public class MediumSlimeRenderer
        extends AbstractCubeMobRenderer<Slime, SlimeRenderState, SlimeShellModel> {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/slime/slime_mediano.png");

    /** Capa del modelo {@link SlimeShellModel}. */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("extremo3", "slime_mediano"), "main");

    /**
     * Baking LAYER needs a layer definition registered under that location before renderers are
     * created; bakeLayer fails otherwise.
     */
    public MediumSlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeShellModel(context.bakeLayer(LAYER)));
    }

    public SlimeRenderState newSlimeRenderState() {
        return new SlimeRenderState();
    }

    /**
     * The state is ignored, so every slime drawn here gets the same texture, whatever its size.
     */
    public Identifier getTexture(SlimeRenderState state) {
        return TEXTURE;
    }

    // Sin escalado por tamaño.
    @Override
    protected void scale(SlimeRenderState state, PoseStack poseStack) {
    }

    @Override
    public Identifier getTextureLocation(SlimeRenderState state) {
        return getTexture(state);
    }

    /**
     * A new state object per call, which the parent then fills each frame.
     */
    @Override
    public SlimeRenderState createRenderState() {
        return newSlimeRenderState();
    }
}
