// Stand-in for the game's CreeperRenderer: the creeper's renderer (its model is not needed here; nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperRenderState, EntityModel<CreeperRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");

    public CreeperRenderer(EntityRendererProvider.Context context) {
        // The model is built from an empty part rather than from the baked creeper layer the game
        // uses.
        super(context, new EntityModel<CreeperRenderState>(new ModelPart(Map.of())) {}, 0.5f);
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) { return TEXTURE; }

    @Override
    public CreeperRenderState createRenderState() { return new CreeperRenderState(); }
}
