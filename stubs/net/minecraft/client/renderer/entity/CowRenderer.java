// Stand-in for the game's CowRenderer: the cow's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.CowRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.client.model.animal.cow.CowModel;

public class CowRenderer extends MobRenderer<Cow, CowRenderState, CowModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/cow/temperate_cow.png");

    public CowRenderer(EntityRendererProvider.Context context) {
        super(context, new CowModel(context.bakeLayer(ModelLayers.COW)), 0.7f);
    }

    /**
     * The texture is always the temperate one, whereas the game takes it from the cow's variant.
     */
    @Override
    public Identifier getTextureLocation(CowRenderState state) { return TEXTURE; }

    @Override
    public CowRenderState createRenderState() { return new CowRenderState(); }
}
