/*
 * Wraps one integer of remaining seconds in a custom payload that the server sends to players; the
 * codec and the TYPE id must match on both sides for the client to decode it.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: segundos que faltan para el cierre diario (-1 oculta el contador).
 */
public record CountdownPacket(int seconds) implements CustomPacketPayload {
    public static final Type<CountdownPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "cuenta_regresiva"));
    /**
     * VAR_INT spends one byte on values 0 to 127, so small second counts stay short on the wire,
     * while a negative such as -1 takes five bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, CountdownPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, CountdownPacket::seconds, CountdownPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
