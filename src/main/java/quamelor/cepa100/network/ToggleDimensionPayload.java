package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cliente → servidor (GUI de admin): alterna el item en una categoría de bloqueo (CRAFTEO, SPAWNEO o USO).
 */
public record ToggleDimensionPayload(String id, String dimension) implements CustomPacketPayload {
    public static final Type<ToggleDimensionPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "bloqueo_alternar_categoria"));
    public static final StreamCodec<FriendlyByteBuf, ToggleDimensionPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ToggleDimensionPayload::id, ByteBufCodecs.STRING_UTF8, ToggleDimensionPayload::dimension, ToggleDimensionPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
