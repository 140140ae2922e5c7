// Stand-in for the game's Biome: a biome entry of the server's registry (the flat terrain is all plains).
package net.minecraft.world.level.biome;

public final class Biome {
    private final java.util.Map<net.minecraft.world.level.levelgen.GenerationStep.Decoration,
            java.util.List<net.minecraft.resources.ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature>>> features = new java.util.EnumMap<>(
            net.minecraft.world.level.levelgen.GenerationStep.Decoration.class);
    private final java.util.Map<net.minecraft.world.entity.MobCategory, java.util.List<SpawnerData>> spawns = new java.util.EnumMap<>(
            net.minecraft.world.entity.MobCategory.class);

    /** The placed features this biome generates in that step. */
    public java.util.List<net.minecraft.resources.ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature>> getFeatures(
            net.minecraft.world.level.levelgen.GenerationStep.Decoration step) {
        return features.computeIfAbsent(step, s -> new java.util.ArrayList<>());
    }

    /** The mobs that spawn naturally in this biome in that category. */
    public java.util.List<SpawnerData> getSpawns(net.minecraft.world.entity.MobCategory category) {
        return spawns.computeIfAbsent(category, c -> new java.util.ArrayList<>());
    }

    public record SpawnerData(net.minecraft.world.entity.EntityType<?> type, int weight, int minCount, int maxCount) {}
}
