/*
 * Warden variant that refreshes its dig cooldown on every server AI tick and, every 100 of those
 * ticks, pulls nearby players toward itself. customServerAiStep runs the parent step, refreshes
 * the memory and counts ticks. When the count reaches the interval, it resets the count and calls
 * pushNearbyPlayers. Spawn configuration comes from MobTable through its own applyConfig, because
 * the class does not implement SulfurMob.
 */
package quamelor.cepa100.mobs;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Warden personalizado que atrae periódicamente a los jugadores cercanos.
 * <p>PUSH_RADIUS: Rango del empuje repetitivo cada 100 ticks = 5s
 */
public class CustomWarden extends Warden {

    /**
     * This is how far the bounding box is inflated on each side, so the search area is a box, not
     * a sphere. A player near a corner can therefore be more than 20 blocks away.
     */
    private static final int PUSH_RADIUS = 20;
    /**
     * This is measured in server AI ticks. At 20 ticks per second, it gives one pull every 5
     * seconds.
     */
    private static final int PUSH_INTERVAL = 100;

    /**
     * This counts the ticks since the last pull. The class does not save it, so it restarts at
     * zero when the entity is rebuilt.
     */
    private int tickCounter = 0;

    public CustomWarden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    // ============================================
    // --- Configuración ---
    // ============================================

    public void applyConfig() {
        // A null variant means MobTable has no entry for this type, and nothing is applied.
        var variant = quamelor.cepa100.spawn.MobTable.getVariant(this.getType());
        if (variant != null) {
            quamelor.cepa100.spawn.MobTable.applyVariant(this, variant);
        }
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration runs after the parent's spawn setup, so it is applied last.
        applyConfig();
        return result;
    }

    // ============================================
    // --- Tick principal ---
    // ============================================

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);

        // A dead warden skips both the memory refresh and the pull.
        if (!this.isAlive()) return;

        // Renueva cada tick el cooldown de excavar (1200 ticks) para que el warden no se entierre.
        this.getBrain().setMemoryWithExpiry(MemoryModuleType.DIG_COOLDOWN, Unit.INSTANCE, 1200L);

        tickCounter++;
        // Example: the counter runs from 1 to 99 and returns early each time. On the 100th tick it
        // equals PUSH_INTERVAL, so it resets to 0 and a pull follows.
        if (tickCounter < PUSH_INTERVAL) return;
        tickCounter = 0;

        pushNearbyPlayers();
    }

    // ============================================
    // --- Empuje de jugadores ---
    // ============================================

    private void pushNearbyPlayers() {
        List<Player> players = this.level().getEntitiesOfClass(
                Player.class,
                this.getBoundingBox().inflate(PUSH_RADIUS)
        );

        for (Player player : players) {
            // Spectators and creative-mode players are never moved.
            if (player.isSpectator() || player.isCreative()) continue;

            // Dirección desde el jugador hacia el warden
            Vec3 pushDir = this.position().subtract(player.position());
            // Players within 0.5 blocks of the warden are skipped. This also avoids normalizing a
            // vector that is almost zero.
            if (pushDir.length() < 0.5) continue;

            // Normalizing first makes the strength 0.6 at any distance. Example: a player 10
            // blocks east at the same height gives (-10, 0, 0), which becomes (-0.6, 0, 0).
            pushDir = pushDir.normalize().scale(0.6);
            // The vertical part is floored at 0.05, so a warden below the player still lifts them
            // slightly instead of pressing them down. In the example above the push is (-0.6,
            // 0.05, 0).
            player.push(pushDir.x, Math.max(pushDir.y, 0.05), pushDir.z);

            if (player instanceof ServerPlayer sp) {
                // Player movement is driven by the client, so the velocity changed on the server
                // is sent to it in a motion packet.
                sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }
}
