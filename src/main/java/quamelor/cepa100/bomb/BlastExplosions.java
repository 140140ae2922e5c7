package quamelor.cepa100.bomb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

import quamelor.cepa100.SulfurBlocks;
import quamelor.cepa100.claims.ClaimManager;
import quamelor.cepa100.blocks.BlockProtection;

/**
 * Lógica compartida de las bombas: rompen bloques por BFS desde el punto de
 * impacto dentro de un radio aleatorio, respetando bloques protegidos y
 * reclamados. Los bloques reforzados solo caen al 3er golpe y, mientras
 * resisten, la onda no pasa a través de ellos.
 */
public final class BlastExplosions {

    /** Radio (en bloques) de la explosión de cada bomba, 2–3 bloques. */
    private static final double MIN_RADIUS = 2.0;
    /**
     * The radius is drawn uniformly in [2, 3) for each explosion. For example, 2.5 gives maxDistSq
     * 6.25.
     */
    private static final double MAX_RADIUS = 3.0;
    /** El bloque reforzado necesita esta cantidad de golpes para caer. */
    private static final int HITS_TO_BREAK = 3;

    private BlastExplosions() {}

    /** "dimensión|x,y,z" → golpes recibidos */
    private static final Map<String, Integer> crackCounts = new HashMap<>();

    private static String posKey(ServerLevel level, BlockPos pos) {
        return level.dimension().identifier() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    /** ID de overlay de rotura (negativo y estable por posición). */
    private static int breakId(BlockPos pos) {
        // The result is at most -1, and the same position always gives the same id, so later hits
        // update the same overlay.
        return -Math.abs(pos.hashCode()) - 1;
    }

    /** Quita el contador y el overlay de grietas de una posición. */
    public static void clearCrack(ServerLevel level, BlockPos pos) {
        crackCounts.remove(posKey(level, pos));
        // Progress -1 removes the overlay drawn under this id.
        level.destroyBlockProgress(breakId(pos), pos, -1);
    }

    /**
     * Detona en {@code center}: fogonazo + sonido de explosión y rotura de los
     * bloques dentro del radio. Los bloques protegidos, y los reclamados si hay
     * dueño ({@code owner} puede ser null), no se rompen.
     */
    public static void explode(ServerLevel level, BlockPos center, ServerPlayer owner) {
        // Sonido + fogonazo: lo primero en aparecer en la explosión
        level.playSound(null, center, SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.BLOCKS, 2.5F, 0.9F);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                1, 0, 0, 0, 0);

        // A new radius is drawn for every call, so repeated blasts on the same spot can reach
        // different blocks.
        final double radius = MIN_RADIUS + ThreadLocalRandom.current().nextDouble() * (MAX_RADIUS - MIN_RADIUS);
        final double maxDistSq = radius * radius;

        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        // Immutable copies keep the set and queue entries stable even if a mutable position was
        // passed in.
        visited.add(center.immutable());
        queue.add(center.immutable());

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            // Bloque protegido: no se rompe, pero la onda sigue
            boolean stop = BlockProtection.isProtected(level, current);
            // Claims block breaking only when there is an owner, so ownerless blasts ignore them.
            // Protected or claimed cells are not broken, but the wave still spreads past them.
            if (owner != null && ClaimManager.getClaimAt(level, current) != null) {
                // Reclamado: no se puede romper
                stop = true;
            }
            BlockState state = level.getBlockState(current);
            boolean blocked = false;
            if (!stop) {
                if (state.is(SulfurBlocks.REINFORCED_BLOCK)) {
                    // Reforzado: acumula golpes y cae al 3er golpe
                    String key = posKey(level, current);
                    // The count starts at 1 on the first hit. The third hit returns 3 and breaks
                    // the block.
                    int hits = crackCounts.merge(key, 1, Integer::sum);
                    int id = breakId(current);
                    if (hits >= HITS_TO_BREAK) {
                        crackCounts.remove(key);
                        // The overlay is cleared before the block is destroyed, because the same
                        // id would be reused by any later block at this position.
                        level.destroyBlockProgress(id, current, -1);
                        level.destroyBlock(current, false, null, 512);
                    } else {
                        // Golpe seco + grieta creciente; la onda se detiene aquí
                        blocked = true;
                        level.playSound(null, current, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.5F, 0.8F);
                        // The overlay stage is 3 after 1 hit and 6 after 2 hits, capped at 9.
                        level.destroyBlockProgress(id, current, Math.min(9, hits * 10 / HITS_TO_BREAK));
                    }
                } else if (isExplodable(state)) {
                    // Rompe el bloque sin dropear
                    level.destroyBlock(current, false, null, 512);
                }
            }
            // Only a reinforced block that survived stops the spread. Air, protected, claimed and
            // resistant cells still pass the wave on.
            if (blocked) continue;
            for (Direction dir : Direction.values()) {
                BlockPos next = current.relative(dir);
                // Cells are marked as visited when they are queued, so each cell is processed at
                // most once per explosion.
                if (visited.contains(next)) continue;
                // With radius 2.5, an offset of (2,1,1) gives 6 and is included, while (2,2,0)
                // gives 8 and is left out.
                if (next.distSqr(center) > maxDistSq) continue; // fuera del radio de la explosión
                visited.add(next);
                queue.add(next);
            }
        }
    }

    /** Bloques que la explosión rompe: todo lo que no sea aire ni tenga resistencia de 1000 o más. */
    private static boolean isExplodable(BlockState state) {
        if (state.isAir()) return false;
        // Blocks with resistance of exactly 1000 or more survive.
        return state.getBlock().getExplosionResistance() < 1000f;
    }
}
