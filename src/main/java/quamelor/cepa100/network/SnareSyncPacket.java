/*
 * Sends the count of jumps a trapped player still needs, as one VarInt payload. A count of zero
 * means free, so this single packet type covers both the trapped and the freed state.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: saltos que le faltan al jugador para liberarse de la trampa (0 = libre).
 */
public record SnareSyncPacket(int remainingJumps) implements CustomPacketPayload {
    public static final Type<SnareSyncPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "trampa_saltos"));
    /**
     * VarInt keeps small jump counts, such as 3, to a single byte on the wire.
     */
    public static final StreamCodec<FriendlyByteBuf, SnareSyncPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, SnareSyncPacket::remainingJumps, SnareSyncPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
