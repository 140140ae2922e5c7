// Stand-in for the game's ZoglinRenderer: the zoglin's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.Zoglin;

public class ZoglinRenderer extends EntityRenderer<Zoglin, LivingEntityRenderState> {
    public ZoglinRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
