// Stand-in for Fabric API's ClientPlayNetworking: play-phase payload receivers of the client and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> GLOBAL = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                               PlayPayloadHandler<T> handler) {
        return GLOBAL.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().send(payload);
    }

    /** A play payload from the server reaches its receiver on the client thread; false when none listens. */
    @SuppressWarnings("unchecked")
    public static boolean receive(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) GLOBAL.get(payload.type().id());
        if (handler == null) return false;
        Minecraft client = Minecraft.getInstance();
        handler.receive(payload, new Context() {
            @Override public Minecraft client() { return client; }
        });
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
