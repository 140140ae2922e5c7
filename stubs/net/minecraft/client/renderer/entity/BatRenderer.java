// Stand-in for the game's BatRenderer: the bat's renderer (its model is not needed here; nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.BatRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ambient.Bat;

public class BatRenderer extends MobRenderer<Bat, BatRenderState, EntityModel<BatRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/bat.png");

    public BatRenderer(EntityRendererProvider.Context context) {
        // The model is built from an empty part rather than from the baked bat layer the game
        // uses.
        super(context, new EntityModel<BatRenderState>(new ModelPart(Map.of())) {}, 0.25f);
    }

    @Override
    public Identifier getTextureLocation(BatRenderState state) { return TEXTURE; }

    @Override
    public BatRenderState createRenderState() { return new BatRenderState(); }
}
