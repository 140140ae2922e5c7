// Stand-in for the game's WardenRenderer: the warden's renderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.WardenRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.client.model.monster.warden.WardenModel;

public class WardenRenderer extends MobRenderer<Warden, WardenRenderState, WardenModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/warden/warden.png");

    public WardenRenderer(EntityRendererProvider.Context context) {
        // No layers are added here, unlike the game's renderer, which adds glowing layers over the
        // warden's body.
        super(context, new WardenModel(context.bakeLayer(ModelLayers.WARDEN)), 0.9f);
    }

    @Override
    public Identifier getTextureLocation(WardenRenderState state) { return TEXTURE; }

    @Override
    public WardenRenderState createRenderState() { return new WardenRenderState(); }
}
