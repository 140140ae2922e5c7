// Stand-in for the game's HoglinRenderer: the hoglin's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.hoglin.Hoglin;

public class HoglinRenderer extends EntityRenderer<Hoglin, LivingEntityRenderState> {
    public HoglinRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
