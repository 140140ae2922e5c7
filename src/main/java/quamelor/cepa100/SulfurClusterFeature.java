/*
 * This world-generation feature picks a random exposed solid block near the origin and fills a
 * radius-2 ball around it with sulfur blocks. It then tries to grow sulfur clusters into the air
 * touching that ball. Each cluster faces away from the block it grows from and is only placed
 * where it can survive. If no exposed solid block is found, nothing is placed.
 */
package quamelor.cepa100;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class SulfurClusterFeature extends Feature<NoneFeatureConfiguration> {

    private static final int SEARCH_RADIUS = 5;
    private static final int CLUSTER_RADIUS = 2;
    /**
     * A roll of nextFloat() at or above 0.5 skips that face, so about half of the eligible faces
     * are tried.
     */
    private static final float PLACEMENT_CHANCE = 0.5f;

    public SulfurClusterFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // Returning false tells world generation that nothing was placed.
        BlockPos solidSpot = findSolidSpot(level, origin, random);
        if (solidSpot == null) return false;

        BlockState azufreState = SulfurBlocks.SULFUR_BLOCK.defaultBlockState();
        List<BlockPos> placedPositions = new ArrayList<>();

        int radiusSquared = CLUSTER_RADIUS * CLUSTER_RADIUS;

        // Fase 1: Bolsa esférica de azufre
        for (int dx = -CLUSTER_RADIUS; dx <= CLUSTER_RADIUS; dx++) {
            for (int dy = -CLUSTER_RADIUS; dy <= CLUSTER_RADIUS; dy++) {
                for (int dz = -CLUSTER_RADIUS; dz <= CLUSTER_RADIUS; dz++) {
                    // The squared-distance test keeps a sphere rather than the full cube: 33 of
                    // the 125 offsets pass for radius 2.
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) continue;

                    BlockPos pos = solidSpot.offset(dx, dy, dz);
                    // Every position in the ball is overwritten, whatever it held before,
                    // including air.
                    setBlock(level, pos, azufreState);
                    placedPositions.add(pos.immutable());
                }
            }
        }

        // Fase 2: Cristales de azufre (cluster) en los bloques ya colocados
        for (BlockPos azufrePos : placedPositions) {
            for (Direction direction : Direction.values()) {
                if (random.nextFloat() >= PLACEMENT_CHANCE) continue;

                BlockPos crystalPos = azufrePos.relative(direction);
                // Neighbors that are part of the ball are already sulfur and not air, so interior
                // faces are skipped and only outer faces can get clusters.
                if (!level.getBlockState(crystalPos).isAir()) continue;

                BlockState crystalState = SulfurBlocks.CLUSTER_BLOCK.defaultBlockState()
                        .setValue(AmethystClusterBlock.FACING, direction);

                // canSurvive checks the block the cluster attaches to, on the side opposite its
                // FACING direction.
                if (crystalState.canSurvive(level, crystalPos)) {
                    setBlock(level, crystalPos, crystalState);
                }
            }
        }

        return !placedPositions.isEmpty();
    }

    /**
     * The candidates are non-air solid blocks within a radius-5 sphere (dx²+dy²+dz² ≤ 25) that
     * have at least one air neighbor. One is chosen uniformly at random, and null is returned when
     * there are none.
     */
    private BlockPos findSolidSpot(WorldGenLevel level, BlockPos origin, RandomSource random) {
        List<BlockPos> candidates = new ArrayList<>();
        int radiusSquared = SEARCH_RADIUS * SEARCH_RADIUS;

        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) {
                for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) continue;

                    BlockPos pos = origin.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(pos);

                    if (!state.isAir() && state.isSolid() && hasAirNeighbor(level, pos)) {
                        candidates.add(pos.immutable());
                    }
                }
            }
        }

        if (candidates.isEmpty()) return null;
        return candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * All six faces are checked, and the method stops at the first air neighbor.
     */
    private boolean hasAirNeighbor(WorldGenLevel level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).isAir()) {
                return true;
            }
        }
        return false;
    }
}
