// Stand-in for the game's WitherSkeletonRenderer: the wither skeleton's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;

public class WitherSkeletonRenderer extends EntityRenderer<WitherSkeleton, LivingEntityRenderState> {
    public WitherSkeletonRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
