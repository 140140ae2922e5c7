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
        public static final Type<VersionCheckRequest> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("extremo3", "version_solicitud"));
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
}
