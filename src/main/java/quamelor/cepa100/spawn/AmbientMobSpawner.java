/*
 * Hooks the end of each server tick and, on every 200th tick, may spawn mobs around each player. A
 * player qualifies only in the overworld, while the sky is bright, outside spectator and creative
 * mode, and after a 35% roll. Each MobTable entry that names a registered entity type with a
 * spawnable variant then gets one mob at its own sampled surface position.
 */
package quamelor.cepa100.spawn;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

import quamelor.cepa100.progress.SeasonManager;

/**
 * Periodically spawns the spawnable mob variants from {@link MobTable} around
 * players in the overworld, applying each variant to the freshly created mob.
 */
public final class AmbientMobSpawner {

    /** How often (in ticks) we try to spawn custom mobs near each player. */
    private static final int SPAWN_CHECK_INTERVAL = 200; // 10 seconds
    /** Probability per check that spawning is attempted near a given player. */
    private static final double SPAWN_CHANCE = 0.35;
    private static final int MIN_SPAWN_DISTANCE = 24;
    private static final int MAX_SPAWN_DISTANCE = 40;
    private static final int SPAWN_SAMPLE_ATTEMPTS = 6;

    /**
     * Counts server ticks since the last check and resets to 0 at 200, so at 20 ticks per second a
     * check runs about every 10 seconds.
     */
    private static int tickCounter = 0;

    private AmbientMobSpawner() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(AmbientMobSpawner::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter < SPAWN_CHECK_INTERVAL) return;
        tickCounter = 0;

        int currentDay = SeasonManager.getCurrentDay();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = (ServerLevel) player.level();
            if (level.dimension() != Level.OVERWORLD) continue;
            if (level.getSkyDarken() >= 4) { // only spawn while the sky is still bright
                continue;
            }
            if (player.isSpectator() || player.isCreative()) continue;
            // Skips when the roll exceeds 0.35, so spawning goes ahead on roughly 35% of checks
            // for each player.
            if (ThreadLocalRandom.current().nextDouble() > SPAWN_CHANCE) continue;

            spawnMobsNear(player, level, currentDay);
        }
    }

    private static void spawnMobsNear(ServerPlayer player, ServerLevel level, int currentDay) {
        for (Map.Entry<Identifier, List<MobVariant>> entry : MobTable.getTable().entrySet()) {
            Identifier id = entry.getKey();
            EntityType<?> vanillaType = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            if (vanillaType == null) continue;

            MobVariant variant = MobTable.getVariant(vanillaType);
            if (variant == null || !variant.spawnable()) continue;

            // A new position is sampled for every entry, so mobs from one check spread out. An
            // entry whose sampling fails is skipped without affecting the others.
            BlockPos pos = findSpawnPosition(player, level);
            if (pos == null) continue;

            Entity entity = vanillaType.create(level, EntitySpawnReason.EVENT);
            if (!(entity instanceof Mob mob)) continue;

            // Adding 0.5 centres the mob on the block. The variant is applied before
            // addFreshEntity, so the mob enters the world already modified.
            mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);

            MobTable.applyVariant(mob, variant);

            level.addFreshEntity(mob);
        }
    }

    private static BlockPos findSpawnPosition(ServerPlayer player, ServerLevel level) {
        BlockPos playerPos = player.blockPosition();
        for (int attempt = 0; attempt < SPAWN_SAMPLE_ATTEMPTS; attempt++) {
            double angle = ThreadLocalRandom.current().nextDouble(Math.PI * 2);
            // nextInt excludes its upper bound, so the +1 lets distances cover 24 to 40 blocks.
            // For example, angle 0 and distance 30 give x + 30 with z unchanged.
            int distance = ThreadLocalRandom.current().nextInt(MIN_SPAWN_DISTANCE, MAX_SPAWN_DISTANCE + 1);
            int x = playerPos.getX() + (int) Math.round(Math.cos(angle) * distance);
            int z = playerPos.getZ() + (int) Math.round(Math.sin(angle) * distance);

            // Shifting by 4 gives the chunk coordinate, so positions in unloaded chunks are
            // skipped rather than loaded.
            if (!level.hasChunk(x >> 4, z >> 4)) continue;
            // MOTION_BLOCKING returns the first position above the highest solid or fluid block,
            // so top.below() is the surface block checked for fluid. After six failed samples the
            // method returns null.
            BlockPos top = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING,
                    new BlockPos(x, 0, z));
            // Skip fluid surfaces and require two free blocks for the mob.
            if (!level.getBlockState(top.below()).getFluidState().isEmpty()) continue;
            if (!level.isEmptyBlock(top) || !level.isEmptyBlock(top.above())) continue;
            return top;
        }
        return null;
    }
}
