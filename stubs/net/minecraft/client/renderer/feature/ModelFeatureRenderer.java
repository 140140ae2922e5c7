// Stand-in for the game's ModelFeatureRenderer: only its block-breaking overlay type is named.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    /** The cracks drawn over a block being broken (never made here). */
    public record CrumblingOverlay() {}
}
