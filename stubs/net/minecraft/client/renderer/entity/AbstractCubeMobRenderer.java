// Stand-in for the game's AbstractCubeMobRenderer: the renderer of a cube-shaped mob with its own model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Mob;

public abstract class AbstractCubeMobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends MobRenderer<T, S, M> {
    protected AbstractCubeMobRenderer(EntityRendererProvider.Context context, M model) {
        super(context, model, 0.25f);
    }
}
