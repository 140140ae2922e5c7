/*
 * Dataless custom packet payload under the id cepacore:menu_solicitud. The unit codec sends no
 * bytes, and each decode returns the one instance it was built with.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MenuRequestPayload() implements CustomPacketPayload {
    public static final Type<MenuRequestPayload> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("cepacore", "menu_solicitud"));
    public static final StreamCodec<FriendlyByteBuf, MenuRequestPayload> CODEC =
        StreamCodec.unit(new MenuRequestPayload());

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
