// Stand-in for the game's SkeletonRenderer: the skeleton's renderer, a humanoid (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.client.model.HumanoidModel;

public class SkeletonRenderer extends HumanoidMobRenderer<Skeleton, SkeletonRenderState, HumanoidModel<SkeletonRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/skeleton/skeleton.png");

    public SkeletonRenderer(EntityRendererProvider.Context context) {
        // A plain HumanoidModel here, where the game's renderer uses a skeleton model and adds
        // armour layers.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.SKELETON)), 0.5f);
    }

    @Override
    public Identifier getTextureLocation(SkeletonRenderState state) { return TEXTURE; }

    @Override
    public SkeletonRenderState createRenderState() { return new SkeletonRenderState(); }
}
