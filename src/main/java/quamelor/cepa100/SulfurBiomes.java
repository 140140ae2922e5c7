package quamelor.cepa100;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import quamelor.cepa100.mobs.ModEntities;

public final class SulfurBiomes {
    private static final ResourceKey<PlacedFeature> PLACED_FEATURE_KEY =
        ResourceKey.create(Registries.PLACED_FEATURE,
            Identifier.fromNamespaceAndPath("extremo3", "azufre_potente"));

    private SulfurBiomes() {
    }

    public static void register() {
        // Añade 'azufre_potente' a los minerales subterráneos de las Cuevas de Azufre
        BiomeModifications.addFeature(
            BiomeSelectors.includeByKey(Biomes.SULFUR_CAVES),
            GenerationStep.Decoration.UNDERGROUND_ORES,
            PLACED_FEATURE_KEY
        );

        // Explosive Sulfur Cube: spawns in the Overworld (weight 1, group size 1)
        BiomeModifications.addSpawn(
            BiomeSelectors.foundInOverworld(),
            MobCategory.MONSTER,
            ModEntities.EXPLOSIVE_SULFUR_CUBE,
            1, 1, 1
        );

        // Gelatinous Sulfur Cube: spawns in the Sulfur Caves biome (weight 10, group size 1-2)
        BiomeModifications.addSpawn(
            BiomeSelectors.includeByKey(Biomes.SULFUR_CAVES),
            MobCategory.MONSTER,
            ModEntities.SULFUR_GELATINOUS_CUBE,
            10, 1, 2
        );
    }
}
