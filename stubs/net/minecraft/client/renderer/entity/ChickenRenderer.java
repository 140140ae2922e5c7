// Stand-in for the game's ChickenRenderer: the chicken's renderer (its model is not needed here; nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.chicken.Chicken;

public class ChickenRenderer extends MobRenderer<Chicken, ChickenRenderState, EntityModel<ChickenRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/chicken/temperate_chicken.png");

    public ChickenRenderer(EntityRendererProvider.Context context) {
        // An empty model part takes the place of the game's baked chicken models.
        super(context, new EntityModel<ChickenRenderState>(new ModelPart(Map.of())) {}, 0.3f);
    }

    @Override
    public Identifier getTextureLocation(ChickenRenderState state) { return TEXTURE; }

    @Override
    public ChickenRenderState createRenderState() { return new ChickenRenderState(); }
}
