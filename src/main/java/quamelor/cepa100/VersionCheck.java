/*
 * During each connection's configuration phase, the server sends the client its build identifier
 * and keeps the connection waiting until the client replies with the same value. A per-connection
 * task sends the request in start() and is polled through tick(). The reply receiver, registered
 * for that same connection, either marks the task verified or disconnects the client on a
 * mismatch. If no reply arrives before the timeout, tick() disconnects the client itself.
 */
package quamelor.cepa100;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.FabricServerConfigurationPacketListenerImpl;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;

public final class VersionCheck {
    private VersionCheck() {
    }

    @SuppressWarnings("UnstableApiUsage")
    private static final class VersionCheckTask implements ConfigurationTask {
        private final ServerConfigurationPacketListenerImpl listener;
        /**
         * Written by the reply receiver and read by tick(); volatile makes the write visible to
         * whichever thread polls the task.
         */
        private volatile boolean verified = false;
        private int ticksWaited = 0;

        private VersionCheckTask(ServerConfigurationPacketListenerImpl listener) {
            this.listener = listener;
        }

        private void markVerified() {
            this.verified = true;
        }

        @Override
        public void start(Consumer<Packet<?>> connection) {
            connection.accept(ServerConfigurationNetworking.createClientboundPacket(
                    new NetworkPayloads.VersionCheckRequest(Cepa100.getBuildTime())));
        }

        @Override
        public boolean tick() {
            if (this.verified) return true;
            // Pre-increment counts this call, so with no reply tick() returns false 200 times and
            // disconnects on the 201st call. Returning true there ends the task after the
            // disconnect.
            if (++this.ticksWaited > TIMEOUT_TICKS) {
                this.listener.disconnect(Component.literal("No se pudo verificar el mod extremo3 (¿lo tienes instalado?)."));
                return true;
            }
            return false;
        }

        @Override
        public Type type() {
            return VERSION_CHECK_TYPE;
        }
    }

    private static final ConfigurationTask.Type VERSION_CHECK_TYPE = new ConfigurationTask.Type("extremo3:comprobar_version");
    /**
     * 200 ticks, about ten seconds at the standard 20 ticks per second.
     */
    private static final int TIMEOUT_TICKS = 20 * 10;

    @SuppressWarnings("UnstableApiUsage")
    public static void register() {
        PayloadTypeRegistry.clientboundConfiguration().register(
                NetworkPayloads.VersionCheckRequest.TYPE,
                NetworkPayloads.VersionCheckRequest.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundConfiguration().register(
                NetworkPayloads.VersionCheckReply.TYPE,
                NetworkPayloads.VersionCheckReply.STREAM_CODEC
        );
        // The receiver and the task are created per connection, and the lambda captures this
        // connection's task, so a reply only verifies its own client.
        ServerConfigurationConnectionEvents.CONFIGURE.register((listener, server) -> {
            VersionCheckTask task = new VersionCheckTask(listener);

            ServerConfigurationNetworking.registerReceiver(
                    listener,
                    NetworkPayloads.VersionCheckReply.TYPE,
                    (payload, context) -> {
                        String serverId = Cepa100.getBuildTime();
                        if (payload.buildTime().equals(serverId)) {
                            task.markVerified();
                        } else {
                            // On a mismatch the task is never marked verified; the message shows
                            // both identifiers.
                            listener.disconnect(Component.literal(
                                    "Tu versión del mod extremo3 (" + payload.buildTime()
                                            + ") no coincide con la del servidor (" + serverId
                                            + "). Actualiza el mod y vuelve a intentar."));
                        }
                    }
            );

            ((FabricServerConfigurationPacketListenerImpl) listener).addTask(task);
        });
    }
}
