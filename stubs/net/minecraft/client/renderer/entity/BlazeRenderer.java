// Stand-in for the game's BlazeRenderer: the blaze's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.Blaze;

public class BlazeRenderer extends EntityRenderer<Blaze, LivingEntityRenderState> {
    public BlazeRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
