/*
 * Draws creepers with the stock creeper renderer but returns one fixed extremo3 texture for every
 * render state, so only the base skin changes and the parent's model and animation stay as they
 * are.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

public class SulfurCreeperRenderer extends CreeperRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("extremo3",
            "textures/entity/creeper/creeper_sulfurico.png");

    public SulfurCreeperRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState creeperRenderState) {
        return TEXTURE;
    }
}
