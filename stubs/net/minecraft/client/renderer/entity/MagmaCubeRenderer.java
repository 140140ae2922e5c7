// Stand-in for the game's MagmaCubeRenderer: the magma cube's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;

public class MagmaCubeRenderer extends EntityRenderer<MagmaCube, LivingEntityRenderState> {
    public MagmaCubeRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
