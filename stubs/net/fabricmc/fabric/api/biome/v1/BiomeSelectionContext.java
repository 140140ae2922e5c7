// Stand-in for Fabric API's BiomeSelectionContext: the biome a modification is asked about.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public interface BiomeSelectionContext {
    ResourceKey<Biome> getBiomeKey();

    /** Every stand-in biome belongs to the overworld's flat terrain. */
    default boolean canGenerateIn(ResourceKey<Level> dimension) { return dimension == Level.OVERWORLD; }
}
