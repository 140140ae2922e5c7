/*
 * Custom packet payload with no fields, registered as extremo3:abrir_bloqueo. Its unit codec
 * encodes nothing and yields the prebuilt instance on decode.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenLockPayload() implements CustomPacketPayload {
    public static final Type<OpenLockPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("extremo3", "abrir_bloqueo"));
    public static final StreamCodec<FriendlyByteBuf, OpenLockPayload> CODEC =
        StreamCodec.unit(new OpenLockPayload());

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
