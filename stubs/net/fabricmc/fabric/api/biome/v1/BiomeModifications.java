// Stand-in for Fabric API's BiomeModifications: features and spawns added to the biomes a selector picks, applied when a server loads its biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
    private record Modification(Predicate<BiomeSelectionContext> selector, java.util.function.Consumer<Biome> change) {}

    private static final List<Modification> MODIFICATIONS = new ArrayList<>();

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
        MODIFICATIONS.add(new Modification(selector, biome -> biome.getFeatures(step).add(feature)));
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
        MODIFICATIONS.add(new Modification(selector, biome -> biome.getSpawns(category).add(new Biome.SpawnerData(type, weight, minGroupSize, maxGroupSize))));
    }

    /** Applies every registered modification to the matching biomes of a server's biome registry. */
    public static void apply(Registry<Biome> biomes) {
        // The context gives only the biome key, and canGenerateIn uses the interface's overworld
        // default. Matching biomes are changed in place, in registration order, with none of real
        // Fabric's modification phases.
        biomes.listElements().forEach(holder -> {
            BiomeSelectionContext context = new BiomeSelectionContext() {
                @Override public ResourceKey<Biome> getBiomeKey() { return holder.key(); }
            };
            for (Modification m : MODIFICATIONS) {
                if (m.selector.test(context)) m.change.accept(holder.value());
            }
        });
    }
}
