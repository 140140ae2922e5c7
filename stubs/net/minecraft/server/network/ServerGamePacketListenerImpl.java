// Stand-in for the game's ServerGamePacketListenerImpl: the play-phase end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final Connection connection;
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }

    public void send(Packet<?> packet) { connection.send(packet); }

    public void disconnect(Component reason) {
        if (!connection.isConnected()) return;
        connection.disconnect(reason);
        server.getPlayerList().remove(player);
    }
}
