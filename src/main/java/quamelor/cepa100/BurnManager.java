package quamelor.cepa100;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Quemadura persistente. Mientras dura, cada segundo el objetivo recibe daño
 * mágico. Lleva también el debuff {@link ModEffects#SULFUROSIS}.
 *
 * Volver a encender simplemente REINICIA el contador. Mapa uuid→estado
 * consultado cada tick.
 */
public final class BurnManager {

    /** Duración por defecto de la quemadura: 3 s. */
    private static final int BURN_DURATION_TICKS = 60;
    /** Cada cuántos ticks se aplica el daño de la quemadura (1 s). */
    private static final int BURN_INTERVAL_TICKS = 20;

    /**
     * One burn per player. A new ignite replaces the old state.
     */
    private static final Map<UUID, BurnState> burning = new HashMap<>();

    private BurnManager() {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(BurnManager::tickBurns);
    }

    /** Enciende o re-enciende la quemadura con la duración por defecto (3 s). */
    public static void ignite(ServerPlayer player, double damagePerHitPoints) {
        ignite(player, damagePerHitPoints, BURN_DURATION_TICKS);
    }

    /**
     * Enciende o re-enciende la quemadura con una duración personalizada. Lleva el debuff
     * {@link ModEffects#SULFUROSIS} por la misma duración.
     */
    public static void ignite(ServerPlayer player, double damagePerHitPoints, int durationTicks) {
        // Replacing the state restarts both the countdown and the damage rhythm, and the previous
        // damage value is discarded.
        burning.put(player.getUUID(), new BurnState(durationTicks, damagePerHitPoints));
        // Refresca el debuff por la duración de la quemadura.
        player.addEffect(new MobEffectInstance(ModEffects.SULFUROSIS, durationTicks, 0, false, true, true));
    }

    private static void tickBurns(MinecraftServer server) {
        if (burning.isEmpty()) return;
        burning.entrySet().removeIf(entry -> {
            BurnState state = entry.getValue();
            // Decremented before the checks. With 60 ticks, damage lands when 40 and 20 remain (20
            // and 40 ticks after ignite), and the entry is removed at 0 without a third hit.
            state.remainingTicks--;
            // A duration of 0 or less ends on the first tick with no damage.
            if (state.remainingTicks <= 0) return true;

            // Daño cada segundo. invulnerableTime=0 fuerza a atravesar la invulnerabilidad
            // entre golpes seguidos.
            if (state.remainingTicks % BURN_INTERVAL_TICKS == 0) {
                // The countdown keeps running for offline or dead players; their pulses are just
                // skipped.
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                if (player != null && player.isAlive()) {
                    ServerLevel level = (ServerLevel) player.level();
                    DamageSource magic = level.damageSources().magic();
                    player.invulnerableTime = 0;
                    player.hurtServer(level, magic, (float) state.damagePerHit);
                }
            }
            return false;
        });
    }

    /** Estado de quemadura de un jugador: cuenta atrás en ticks y daño por pulso. */
    private static final class BurnState {
        int remainingTicks;
        final double damagePerHit;

        BurnState(int remainingTicks, double damagePerHit) {
            this.remainingTicks = remainingTicks;
            this.damagePerHit = damagePerHit;
        }
    }
}
