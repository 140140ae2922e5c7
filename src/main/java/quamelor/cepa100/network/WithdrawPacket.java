/*
 * Carries a withdrawal amount from the withdraw screen to the server as one VarInt. The payload
 * accepts any int; the bank test shows the server refusing zero and amounts above the balance with
 * chat messages.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cliente → servidor: cantidad de Minecoins a sacar del banco desde la pantalla "Sacar Dinero".
 */
public record WithdrawPacket(int amount) implements CustomPacketPayload {
    public static final Type<WithdrawPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "retirar_dinero"));
    public static final StreamCodec<FriendlyByteBuf, WithdrawPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, WithdrawPacket::amount, WithdrawPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
