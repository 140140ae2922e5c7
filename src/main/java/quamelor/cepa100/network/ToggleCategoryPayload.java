/*
 * Sends an admin's request to flip one item in one block category as a two-string payload. The
 * codec writes id first and category second, and the decoder reads them back in that order into
 * the record constructor.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cliente → servidor (GUI de admin): alterna el item en una categoría de bloqueo (CRAFTEO, SPAWNEO o USO).
 */
public record ToggleCategoryPayload(String id, String category) implements CustomPacketPayload {
    public static final Type<ToggleCategoryPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "bloqueo_alternar_categoria"));
    /**
     * Neither string is validated here, so a category outside the three documented names still
     * arrives at the server unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, ToggleCategoryPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ToggleCategoryPayload::id, ByteBufCodecs.STRING_UTF8, ToggleCategoryPayload::category, ToggleCategoryPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
