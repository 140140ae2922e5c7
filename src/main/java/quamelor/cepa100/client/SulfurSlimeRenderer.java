/*
 * Draws slimes with the stock slime renderer and one fixed extremo3 body texture, and puts
 * SulfurSlimeOuterLayer in place of the stock outer shell layer.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;

public class SulfurSlimeRenderer extends SlimeRenderer {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/slime/cubo_explosivo_sulfurico.png");

    public SulfurSlimeRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Replace SlimeOuterLayer with SulfurSlimeOuterLayer
        layers.removeIf(layer -> layer instanceof net.minecraft.client.renderer.entity.layers.SlimeOuterLayer);
        addLayer(new SulfurSlimeOuterLayer(this, context.getModelSet()));
    }

    @Override
    public Identifier getTextureLocation(SlimeRenderState slimeRenderState) {
        return TEXTURE;
    }
}
