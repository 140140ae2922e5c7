// Stand-in for the game's ServerConfigurationPacketListenerImpl: runs the configuration tasks of a connecting client.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.fabric.api.networking.v1.FabricServerConfigurationPacketListenerImpl;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;

public class ServerConfigurationPacketListenerImpl implements FabricServerConfigurationPacketListenerImpl {
    public final Connection connection;
    private final Deque<ConfigurationTask> tasks = new ArrayDeque<>();
    private ConfigurationTask current;

    public ServerConfigurationPacketListenerImpl(Connection connection) {
        this.connection = connection;
    }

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
