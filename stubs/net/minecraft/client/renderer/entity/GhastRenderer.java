// Stand-in for the game's GhastRenderer: the ghast's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.Ghast;

public class GhastRenderer extends EntityRenderer<Ghast, LivingEntityRenderState> {
    public GhastRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
