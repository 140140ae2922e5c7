// Stand-in for the game's PiglinRenderer: the renderer of piglins and piglin brutes (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;

public class PiglinRenderer extends EntityRenderer<AbstractPiglin, LivingEntityRenderState> {
    public PiglinRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
