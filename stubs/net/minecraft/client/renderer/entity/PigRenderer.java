// Stand-in for the game's PigRenderer: the pig's renderer (its model is not needed here; nothing is drawn).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.PigRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.pig.Pig;

public class PigRenderer extends MobRenderer<Pig, PigRenderState, EntityModel<PigRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/pig/temperate_pig.png");

    public PigRenderer(EntityRendererProvider.Context context) {
        super(context, new EntityModel<PigRenderState>(new ModelPart(Map.of())) {}, 0.7f);
    }

    /**
     * Always the temperate texture here; the game's renderer picks the texture from the pig's
     * variant.
     */
    @Override
    public Identifier getTextureLocation(PigRenderState state) { return TEXTURE; }

    @Override
    public PigRenderState createRenderState() { return new PigRenderState(); }
}
