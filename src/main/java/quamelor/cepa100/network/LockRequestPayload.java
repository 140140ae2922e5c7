/*
 * Empty custom packet payload identified as extremo3:bloqueo_solicitud. It carries no data, so its
 * codec writes nothing and decodes to the single instance given to unit.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LockRequestPayload() implements CustomPacketPayload {
    public static final Type<LockRequestPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("extremo3", "bloqueo_solicitud"));
    public static final StreamCodec<FriendlyByteBuf, LockRequestPayload> CODEC =
        StreamCodec.unit(new LockRequestPayload());

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
