/*
 * Ships the offers of every trade machine to the client as one pre-encoded UTF-8 string. The
 * payload does no parsing itself, so the text format is fixed by the encoder and the code that
 * reads it on the client.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: las ofertas de todas las máquinas de tradeos, en el formato de
 * {@code TradeMachines.encodeAllRecipes}.
 */
public record TradeSyncPacket(String data) implements CustomPacketPayload {
    public static final Type<TradeSyncPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "maquinas_sync"));
    /**
     * The whole text travels as one string field, so the offers of all machines arrive together in
     * a single payload.
     */
    public static final StreamCodec<FriendlyByteBuf, TradeSyncPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, TradeSyncPacket::data, TradeSyncPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
