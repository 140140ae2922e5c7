/*
 * Draws chickens with the stock chicken model and animation but returns one fixed texture from the
 * extremo3 namespace for every render state, so no state the parent passes in changes which
 * texture is used.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.resources.Identifier;

public class SulfurChickenRenderer extends ChickenRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("extremo3",
            "textures/entity/chicken/chicken_sulfurico.png");

    public SulfurChickenRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(ChickenRenderState chickenRenderState) {
        return TEXTURE;
    }
}
