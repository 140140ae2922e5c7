package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: respuesta a {@link MenuRequestPayload} con las misiones del jugador, el bestiario y el
 * catálogo, en JSON.
 */
public record MenuDataPayload(String json) implements CustomPacketPayload {
    public static final Type<MenuDataPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("cepacore", "menu_datos"));
    public static final StreamCodec<FriendlyByteBuf, MenuDataPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, MenuDataPayload::json, MenuDataPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
