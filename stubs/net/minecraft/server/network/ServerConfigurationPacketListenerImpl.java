// Stand-in for the game's ServerConfigurationPacketListenerImpl: runs the configuration tasks of a connecting client.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.networking.v1.FabricServerConfigurationPacketListenerImpl;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class ServerConfigurationPacketListenerImpl implements FabricServerConfigurationPacketListenerImpl {
    private final MinecraftServer server;
    public final Connection connection;
    private final GameProfile profile;
    private final Deque<ConfigurationTask> tasks = new ArrayDeque<>();
    private ConfigurationTask current;

    public ServerConfigurationPacketListenerImpl(MinecraftServer server, Connection connection, GameProfile profile) {
        this.server = server;
        this.connection = connection;
        this.profile = profile;
    }

    public GameProfile getOwner() { return profile; }

    public MinecraftServer getServer() { return server; }

    @Override public void addTask(ConfigurationTask task) { tasks.add(task); }

    public void disconnect(Component reason) { connection.disconnect(reason); }

    /** One tick of the phase; true once every task is done (or the client was disconnected). */
    public boolean tick() {
        while (connection.isConnected()) {
            if (current == null) {
                current = tasks.poll();
                if (current == null) return true;
                current.start(connection::send);
            }
            if (!current.tick()) return false;
            current = null;
        }
        return true;
    }
}
