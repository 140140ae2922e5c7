package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RabbitRenderer;
import net.minecraft.client.renderer.entity.state.RabbitRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renderer del Conejo Sulfúrico: el renderer vanilla del conejo pintado con
 * la textura sulfúrica ({@code extremo3:rabbit_sulfurico}), sin variantes.
 */
public class SulfuricRabbitRenderer extends RabbitRenderer {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/rabbit/rabbit_sulfurico.png");

    public SulfuricRabbitRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(RabbitRenderState renderState) {
        // The state is ignored, so every rabbit uses this single texture whatever its type.
        return TEXTURE;
    }
}
