/*
 * Applies a timed burn to players that deals magic damage every second. applyBurn stores a
 * countdown and damage value for the player's UUID and shows the SANGRADO effect for the same
 * length of time. The callback that register installs runs at the end of every server tick and
 * counts each entry down. The burn state lives in one static map, so a second burn on the same
 * player replaces the first. register must be called before any damage is dealt.
 */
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

public final class BurnController {

    private static final int BURN_DURATION_TICKS = 3 * 20;
    private static final int BURN_INTERVAL_TICKS = 20;

    private static final Map<UUID, BurnState> burning = new HashMap<>();

    private BurnController() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(BurnController::onServerTick);
    }

    public static void applyBurn(ServerPlayer player, double damagePerTick) {
        // The map entry is replaced rather than merged, so a new burn restarts the timer at 60
        // ticks and uses the new damage value.
        burning.put(player.getUUID(), new BurnState(BURN_DURATION_TICKS, damagePerTick));
        player.addEffect(new MobEffectInstance(ModEffects.SANGRADO, BURN_DURATION_TICKS, 0, false, true, true));
    }

    private static void onServerTick(MinecraftServer server) {
        if (burning.isEmpty()) return;

        burning.entrySet().removeIf(entry -> {
            BurnState state = entry.getValue();
            state.remainingTicks--;

            // The decrement comes before this check, so an entry that starts at 60 deals damage at
            // 40 and at 20 and is removed at 0. That makes two hits, not three.
            if (state.remainingTicks <= 0) return true;

            if (state.remainingTicks % BURN_INTERVAL_TICKS == 0) {
                // If the player is offline or dead the countdown still runs and only the hit is
                // skipped.
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                if (player != null && player.isAlive()) {
                    ServerLevel level = (ServerLevel) player.level();
                    DamageSource magic = level.damageSources().magic();
                    // invulnerableTime is cleared so that a recent hit from another source does
                    // not absorb this damage.
                    player.invulnerableTime = 0;
                    player.hurtServer(level, magic, (float) state.damagePerTick);
                }
            }
            return false;
        });
    }

    private static final class BurnState {
        int remainingTicks;
        final double damagePerTick;

        BurnState(int remainingTicks, double damagePerTick) {
            this.remainingTicks = remainingTicks;
            this.damagePerTick  = damagePerTick;
        }
    }
}
