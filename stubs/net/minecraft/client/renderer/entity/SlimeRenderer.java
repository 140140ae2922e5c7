// Stand-in for the game's SlimeRenderer: the slime's core with its outer shell layer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.entity.layers.SlimeOuterLayer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.cubemob.Slime;

public class SlimeRenderer extends MobRenderer<Slime, SlimeRenderState, SlimeModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/slime/slime.png");

    public SlimeRenderer(EntityRendererProvider.Context context) {
        // There is no scale override here, so slimes of every size are posed alike, unlike the
        // game's renderer, which scales by size.
        super(context, new SlimeModel(context.bakeLayer(ModelLayers.SLIME)), 0.25f);
        addLayer(new SlimeOuterLayer(this, context.getModelSet()));
    }

    @Override
    public Identifier getTextureLocation(SlimeRenderState state) { return TEXTURE; }

    @Override
    public SlimeRenderState createRenderState() { return new SlimeRenderState(); }
}
