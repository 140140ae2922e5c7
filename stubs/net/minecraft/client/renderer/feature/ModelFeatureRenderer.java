// Stand-in for the game's ModelFeatureRenderer: only its block-breaking overlay type is named.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {}

    /** The cracks drawn over a block being broken, at a stage 0..9. */
    public record CrumblingOverlay(int progress) {}
}
