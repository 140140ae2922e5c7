package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.state.PigRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renderer del Cerdo Sulfúrico: el renderer vanilla del cerdo pintado con la
 * textura sulfúrica ({@code extremo3:pig_sulfurico}).
 */
public class SulfuricPigRenderer extends PigRenderer {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/pig/pig_sulfurico.png");

    public SulfuricPigRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(PigRenderState renderState) {
        // The state is ignored, so every pig gets this one texture.
        return TEXTURE;
    }
}
