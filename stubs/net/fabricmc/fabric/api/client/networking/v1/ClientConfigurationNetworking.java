// Stand-in for Fabric API's ClientConfigurationNetworking: configuration-phase payload receivers of the client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientConfigurationNetworking {
    private static final Map<Identifier, ConfigurationPayloadHandler<?>> GLOBAL = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                               ConfigurationPayloadHandler<T> handler) {
        return GLOBAL.putIfAbsent(type.id(), handler) == null;
    }

    /** A configuration payload from the server; false when no receiver takes it. */
    @SuppressWarnings("unchecked")
    public static boolean receive(CustomPacketPayload payload, PacketSender responseSender) {
        ConfigurationPayloadHandler<CustomPacketPayload> handler =
                (ConfigurationPayloadHandler<CustomPacketPayload>) GLOBAL.get(payload.type().id());
        if (handler == null) return false;
        // The context gives only the response sender, whereas real Fabric's context also gives the
        // client.
        handler.receive(payload, new Context() {
            @Override public PacketSender responseSender() { return responseSender; }
        });
        return true;
    }

    @FunctionalInterface
    public interface ConfigurationPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        PacketSender responseSender();
    }
}
