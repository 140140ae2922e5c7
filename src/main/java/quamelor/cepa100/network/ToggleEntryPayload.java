package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cliente → servidor (GUI de admin): alterna el bloqueo de un mob ("mob") o de un item ("item") con ese id.
 */
public record ToggleEntryPayload(String kind, String id) implements CustomPacketPayload {
    public static final Type<ToggleEntryPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "bloqueo_alternar"));
    public static final StreamCodec<FriendlyByteBuf, ToggleEntryPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ToggleEntryPayload::kind, ByteBufCodecs.STRING_UTF8, ToggleEntryPayload::id, ToggleEntryPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
