/*
 * Draws drowned with the stock drowned renderer, whose render state is the zombie one, and changes
 * only the base texture: one fixed extremo3 texture is returned for every state.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.DrownedRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

public class SulfurDrownedRenderer extends DrownedRenderer {
    private static final Identifier TEXTURE = Identifier
            .fromNamespaceAndPath("extremo3", "textures/entity/zombie/drowned_sulfurico.png");

    public SulfurDrownedRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState zombieRenderState) {
        return TEXTURE;
    }
}
