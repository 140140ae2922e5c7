/*
 * Sends the waypoints a player may see as one UTF-8 string payload. Records are joined with the
 * U+001E record separator, so a receiver splits on that character to get back one entry per
 * waypoint.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: los waypoints visibles para el jugador, un registro por waypoint separado por U+001E.
 */
public record WaypointSyncPayload(String data) implements CustomPacketPayload {
    public static final Type<WaypointSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "waypoints_estado"));
    /**
     * The codec treats the text as opaque; the separator convention exists only in the code that
     * builds and reads the string.
     */
    public static final StreamCodec<FriendlyByteBuf, WaypointSyncPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, WaypointSyncPayload::data, WaypointSyncPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
