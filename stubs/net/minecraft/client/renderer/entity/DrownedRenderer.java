// Stand-in for the game's DrownedRenderer: the drowned's renderer, a humanoid (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.client.model.HumanoidModel;

public class DrownedRenderer extends HumanoidMobRenderer<Drowned, ZombieRenderState, HumanoidModel<ZombieRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/zombie/drowned.png");

    public DrownedRenderer(EntityRendererProvider.Context context) {
        // A plain humanoid model takes the place of the game's drowned model, and no baby model or
        // outer layer is added.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.DROWNED)), 0.5f);
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) { return TEXTURE; }

    @Override
    public ZombieRenderState createRenderState() { return new ZombieRenderState(); }
}
