package quamelor.cepa100.spawn;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import quamelor.cepa100.network.CountdownPacket;

/**
 * Tells every client the daily countdown reached zero.
 */
public final class ShutdownBroadcaster {
    private ShutdownBroadcaster() {}

    /** Called once by ShutdownCountdown when the time runs out, before its end title. */
    public static void onShutdown(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, new CountdownPacket(0));
        }
    }
}
