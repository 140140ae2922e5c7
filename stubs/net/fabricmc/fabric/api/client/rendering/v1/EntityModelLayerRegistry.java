// Stand-in for Fabric API's EntityModelLayerRegistry: mod model layers added to the game's layer definitions.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class EntityModelLayerRegistry {
    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        if (PROVIDERS.putIfAbsent(location, provider) != null) throw new IllegalArgumentException("Layer " + location + " already registered");
    }

    /** Called while the game builds its layer definitions. */
    public static void addLayers(Map<ModelLayerLocation, LayerDefinition> roots) {
        PROVIDERS.forEach((location, provider) -> roots.put(location, provider.createLayerDefinition()));
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }
}
