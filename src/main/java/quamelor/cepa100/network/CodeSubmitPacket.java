/*
 * Defines a one-field custom payload carried over the play connection. The codec writes and reads
 * the code as a single UTF-8 string, and type() hands the networking layer the fixed TYPE id so
 * both sides pick this codec.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cliente → servidor: el código escrito en la pantalla del candado.
 */
public record CodeSubmitPacket(String code) implements CustomPacketPayload {
    public static final Type<CodeSubmitPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "candado_codigo"));
    /**
     * composite pairs the accessor used when encoding with the canonical constructor used when
     * decoding, so the field order here is the wire order.
     */
    public static final StreamCodec<FriendlyByteBuf, CodeSubmitPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, CodeSubmitPacket::code, CodeSubmitPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
