/*
 * Draws slimes with the generic cube-mob renderer, a SlimeShellModel and one fixed extremo3
 * texture. createRenderState hands off to newSlimeRenderState and getTextureLocation to
 * resolveTexture, so those two public helpers are the points to change.
 */
package quamelor.cepa100.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.AbstractCubeMobRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.cubemob.Slime;

public class SulfurSlimeCubeRenderer extends AbstractCubeMobRenderer<Slime, SlimeRenderState, SlimeShellModel> {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/slime/cubo_gelatinoso_de_sulfuro.png");

    public SulfurSlimeCubeRenderer(EntityRendererProvider.Context context) {
        // The shell model is baked from MediumSlimeRenderer.LAYER, so its geometry comes from that
        // layer definition.
        super(context, new SlimeShellModel(context.bakeLayer(MediumSlimeRenderer.LAYER)));
    }

    public SlimeRenderState newSlimeRenderState() {
        return new SlimeRenderState();
    }

    public Identifier resolveTexture(SlimeRenderState slimeRenderState) {
        return TEXTURE;
    }

    /**
     * Left empty, so this step applies no scaling to the pose stack and the model is drawn at its
     * baked size.
     */
    @Override
    protected void scale(SlimeRenderState slimeRenderState, PoseStack poseStack) {
    }

    @Override
    public Identifier getTextureLocation(SlimeRenderState slimeRenderState) {
        return this.resolveTexture(slimeRenderState);
    }

    @Override
    public SlimeRenderState createRenderState() {
        return this.newSlimeRenderState();
    }
}
