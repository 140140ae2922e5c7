/*
 * Defines custom payloads as records, each carrying its own Type identifier and StreamCodec, so
 * registering one only needs TYPE plus its codec. In every codec the writer and reader lambdas
 * handle the fields in the same order; if one side changed alone, every later field would be
 * decoded from the wrong bytes.
 */
package quamelor.cepa100;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payloads compartidos entre cliente y servidor.
 */
public final class NetworkPayloads {
    private NetworkPayloads() {}

    /** Servidor → cliente (configuración): el sello de compilación del servidor. */
    public record VersionCheckRequest(String buildTime) implements CustomPacketPayload {
        /**
         * Each Type id here has to be unique among registered payloads and identical on client and
         * server.
         */
        public static final Type<VersionCheckRequest> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "version_solicitud"));
        /**
         * composite writes the single string with STRING_UTF8 and rebuilds the record from it; the
         * reply below uses the same shape, so request and reply carry the stamp in the same
         * encoding.
         */
        public static final StreamCodec<FriendlyByteBuf, VersionCheckRequest> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.STRING_UTF8, VersionCheckRequest::buildTime, VersionCheckRequest::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Cliente → servidor (configuración): el sello de compilación del cliente. */
    public record VersionCheckReply(String buildTime) implements CustomPacketPayload {
        public static final Type<VersionCheckReply> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "version_respuesta"));
        public static final StreamCodec<FriendlyByteBuf, VersionCheckReply> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.STRING_UTF8, VersionCheckReply::buildTime, VersionCheckReply::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Servidor → cliente: la zona del Drop activo (active false la borra). */
    public record GridSyncPayload(boolean active, int centerX, int centerZ, int radius) implements CustomPacketPayload {
        public static final Type<GridSyncPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "drop_zona"));
        /**
         * Fixed layout of one boolean and three ints, 13 bytes: for example (true, 100, -40, 16)
         * is written as those four values in that order. All four fields are sent even when active
         * is false, so the size never changes.
         */
        public static final StreamCodec<FriendlyByteBuf, GridSyncPayload> STREAM_CODEC = StreamCodec.of(
                (buf, p) -> { buf.writeBoolean(p.active()); buf.writeInt(p.centerX()); buf.writeInt(p.centerZ()); buf.writeInt(p.radius()); },
                buf -> new GridSyncPayload(buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readInt()));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Servidor → cliente: las dos mitades del cofre del Drop (active false lo borra). */
    public record BoxSyncPayload(boolean active, int x1, int y1, int z1, int x2, int y2, int z2) implements CustomPacketPayload {
        public static final Type<BoxSyncPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "drop_cofre"));
        /**
         * One boolean, then both halves as x, y, z triples, 25 bytes in all; the reader takes the
         * six ints back in the same x1, y1, z1, x2, y2, z2 order.
         */
        public static final StreamCodec<FriendlyByteBuf, BoxSyncPayload> STREAM_CODEC = StreamCodec.of(
                (buf, p) -> {
                    buf.writeBoolean(p.active());
                    buf.writeInt(p.x1()); buf.writeInt(p.y1()); buf.writeInt(p.z1());
                    buf.writeInt(p.x2()); buf.writeInt(p.y2()); buf.writeInt(p.z2());
                },
                buf -> new BoxSyncPayload(buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readInt(),
                        buf.readInt(), buf.readInt(), buf.readInt()));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Servidor → cliente: el cuadro azul sobre el terreno (active false lo borra). */
    public record TerrainSyncPayload(boolean active, int centerX, int centerZ, int radius) implements CustomPacketPayload {
        public static final Type<TerrainSyncPayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "terreno_zona"));
        /**
         * Same wire layout as GridSyncPayload but a distinct Type, so the two zones are told apart
         * by id rather than by content.
         */
        public static final StreamCodec<FriendlyByteBuf, TerrainSyncPayload> STREAM_CODEC = StreamCodec.of(
                (buf, p) -> { buf.writeBoolean(p.active()); buf.writeInt(p.centerX()); buf.writeInt(p.centerZ()); buf.writeInt(p.radius()); },
                buf -> new TerrainSyncPayload(buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readInt()));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
