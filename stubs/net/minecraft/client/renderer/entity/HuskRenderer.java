// Stand-in for the game's HuskRenderer: the husk's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.monster.zombie.Husk;

public class HuskRenderer extends EntityRenderer<Husk, LivingEntityRenderState> {
    public HuskRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
}
