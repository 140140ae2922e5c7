// Stand-in for the game's ModelLayers: the vanilla layer ids the stand-in renderers bake.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation COW = main("cow");
    public static final ModelLayerLocation DROWNED = main("drowned");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation SLIME = main("slime");
    public static final ModelLayerLocation SLIME_OUTER = new ModelLayerLocation(Identifier.withDefaultNamespace("slime"), "outer");
    public static final ModelLayerLocation WARDEN = main("warden");
    public static final ModelLayerLocation CHEST = main("chest");
    public static final ModelLayerLocation DOUBLE_CHEST_LEFT = main("double_chest_left");
    public static final ModelLayerLocation DOUBLE_CHEST_RIGHT = main("double_chest_right");

    /**
     * This stub builds each id without collecting it, unlike the game's ModelLayers, which records
     * every layer and throws on a duplicate.
     */
    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), "main");
    }
}
