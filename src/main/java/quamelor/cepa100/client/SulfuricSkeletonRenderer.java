/*
 * Uses the vanilla skeleton renderer unchanged except for its texture, which is one fixed image.
 */
package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renderer del Esqueleto Sulfúrico: el renderer vanilla del esqueleto pintado
 * con la textura sulfúrica ({@code extremo3:skeleton/skeleton_sulfurico}).
 */
public class SulfuricSkeletonRenderer extends SkeletonRenderer {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/skeleton/skeleton_sulfurico.png");

    public SulfuricSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The render state is ignored, so every skeleton drawn by this renderer gets the same texture.
     */
    @Override
    public Identifier getTextureLocation(SkeletonRenderState renderState) {
        return TEXTURE;
    }
}
