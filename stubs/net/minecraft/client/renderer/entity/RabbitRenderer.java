// Stand-in for the game's RabbitRenderer: the rabbit's renderer (its model is not needed here; nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.RabbitRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.rabbit.Rabbit;

public class RabbitRenderer extends MobRenderer<Rabbit, RabbitRenderState, EntityModel<RabbitRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/rabbit/brown.png");

    public RabbitRenderer(EntityRendererProvider.Context context) {
        super(context, new EntityModel<RabbitRenderState>(new ModelPart(Map.of())) {}, 0.3f);
    }

    /**
     * Always the brown texture here, where the game's renderer picks by the rabbit's variant.
     */
    @Override
    public Identifier getTextureLocation(RabbitRenderState state) { return TEXTURE; }

    @Override
    public RabbitRenderState createRenderState() { return new RabbitRenderState(); }
}
