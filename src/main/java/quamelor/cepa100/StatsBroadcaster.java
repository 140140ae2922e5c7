package quamelor.cepa100;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import quamelor.cepa100.bank.BankManager;
import quamelor.cepa100.claims.ClaimManager;
import quamelor.cepa100.network.StatsSyncPacket;

/**
 * Difunde periódicamente a todos los jugadores sus estadísticas (payload
 * {@link StatsSyncPacket}). Se ejecuta cada 20 ticks (1 segundo).
 */
public final class StatsBroadcaster {

    private static final int INTERVAL_TICKS = 20;
    /**
     * A counter of its own, independent of the server tick count. The first broadcast goes out on
     * the 20th tick after registration.
     */
    private static int tickCounter = 0;

    private StatsBroadcaster() {}

    /** Registra el listener de fin-de-tick que difunde las estadísticas. */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(StatsBroadcaster::onServerTick);
    }

    /** Cuenta ticks y, cada 1 segundo, difunde las estadísticas a todos. */
    private static void onServerTick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter >= INTERVAL_TICKS) {
            tickCounter = 0;
            broadcastStats(server);
        }
    }

    /** Envía el paquete de estadísticas a cada jugador conectado. */
    public static void broadcastStats(MinecraftServer server) {
        // Public so stats can be pushed at once, outside the one-second cycle. Each player gets a
        // packet built from their own state.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, buildStatsPacket(player));
        }
    }

    /** Resume el estado de un jugador en un {@link StatsSyncPacket}. */
    private static StatsSyncPacket buildStatsPacket(ServerPlayer player) {
        // The points figure sent is the in-memory balance plus the bank balance.
        return new StatsSyncPacket(
                PointsManager.getBalance(player) + BankManager.getBalance(player),
                PlayerDanger.getLevelName(player),
                PlayerDanger.getRemainingSeconds(player),
                PlayerDanger.getKillCount(player),
                Revenge.getThreatsAgainst(player),
                Revenge.getRevengeTargetsOf(player),
                Revenge.getRevengeDurationSeconds(),
                0,
                StatsSyncPacket.formatLives(PlayerLives.getLives(player), PlayerLives.getMaxLives(player),
                        PlayerLives.getPermanentHeartsLost(player)),
                // Estado de PvP y zona del jugador.
                StatsSyncPacket.formatPvpZone(PvpController.isPvpEnabled(), describeZone(player)),
                ClaimManager.getClaimName(player));
    }

    /** Describe la zona del jugador: reclamo, spawn u "" (libre). */
    private static String describeZone(ServerPlayer player) {
        // Gives an empty zone for a player who is not in a server level.
        if (!(player.level() instanceof ServerLevel serverWorld)) return "";
        BlockPos pos = player.blockPosition();
        // A claim takes precedence over spawn, so a claimed spot inside spawn shows as PROTEGIDA.
        String faction = ClaimManager.getClaimName(serverWorld, pos);
        if (faction != null) return "PROTEGIDA:" + faction;
        if (SpawnProtection.isInsideSpawn(serverWorld, pos)) return "SEGURA";
        return "";
    }
}
