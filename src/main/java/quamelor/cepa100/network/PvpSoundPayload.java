/*
 * Carries the PvP toggle sound's name from server to client as a single UTF-8 string. TYPE names
 * the channel and CODEC encodes only that string.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: el sonido del cambio de PvP ("pvpon" o "pvpoff").
 */
public record PvpSoundPayload(String sound) implements CustomPacketPayload {
    public static final Type<PvpSoundPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "pvp_sonido"));
    /**
     * The name is not checked here, so any string, not just the two documented ones, encodes and
     * decodes unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, PvpSoundPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, PvpSoundPayload::sound, PvpSoundPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
