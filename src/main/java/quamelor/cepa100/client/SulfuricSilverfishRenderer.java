package quamelor.cepa100.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SilverfishRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renderer del Lepisma Sulfúrico: el renderer vanilla del silverfish pintado
 * con la textura sulfúrica ({@code extremo3:lepisma_sulfurico}).
 * La textura va directa bajo entity/.
 */
public class SulfuricSilverfishRenderer extends SilverfishRenderer {

    /**
     * This path sits directly under textures/entity/, while the other sulfuric textures use a
     * per-mob subfolder.
     */
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/lepisma_sulfurico.png");

    public SulfuricSilverfishRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState renderState) {
        // The state is ignored, so every instance uses this one texture.
        return TEXTURE;
    }
}
