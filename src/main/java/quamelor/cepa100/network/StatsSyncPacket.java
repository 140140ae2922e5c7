/*
 * Packs one player's HUD stats into a single payload with a hand-written codec. write() emits the
 * eleven fields in declaration order, mixing VarInts and UTF strings, and the private buffer
 * constructor reads them back in that same order. Two static helpers build the compound string
 * fields for lives and PvP zone, so the sender and the reader agree on the '/' and '|' separators.
 */
package quamelor.cepa100.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Servidor → cliente: las estadísticas del jugador para el HUD, una vez por segundo.
 */
public record StatsSyncPacket(int points, String dangerLevelName, int dangerSecondsLeft, int killCount,
        String threats, String revengeTargets, int revengeDurationSeconds, int reserved,
        String lives, String pvpZone, String claimName) implements CustomPacketPayload {
    public static final Type<StatsSyncPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("extremo3", "estadisticas"));
    /**
     * ofMember takes the encoder as an instance method and the decoder as a buffer constructor,
     * which is why both are private members of the record.
     */
    public static final StreamCodec<FriendlyByteBuf, StatsSyncPacket> CODEC =
            StreamCodec.ofMember(StatsSyncPacket::write, StatsSyncPacket::new);

    private StatsSyncPacket(FriendlyByteBuf buf) {
        // The read order must match write() exactly. Swapping two strings or two ints would still
        // decode without error but would fill the wrong fields.
        this(buf.readVarInt(), buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readUtf(), buf.readUtf(),
                buf.readVarInt(), buf.readVarInt(), buf.readUtf(), buf.readUtf(), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(points);
        buf.writeUtf(dangerLevelName);
        buf.writeVarInt(dangerSecondsLeft);
        buf.writeVarInt(killCount);
        buf.writeUtf(threats);
        buf.writeUtf(revengeTargets);
        buf.writeVarInt(revengeDurationSeconds);
        buf.writeVarInt(reserved);
        buf.writeUtf(lives);
        buf.writeUtf(pvpZone);
        buf.writeUtf(claimName);
    }

    /** "vidas/máximo/corazones perdidos", e.g. "3/5/1". */
    public static String formatLives(int lives, int maxLives, int heartsLost) {
        return lives + "/" + maxLives + "/" + heartsLost;
    }

    /** "ON" or "OFF", then the zone after a '|' ("", "SEGURA" or "PROTEGIDA:nombre"). */
    public static String formatPvpZone(boolean pvpEnabled, String zone) {
        // With pvpEnabled true and zone "", this yields "ON|". The separator is present even
        // without a zone, so a reader can split on the first '|'.
        return (pvpEnabled ? "ON" : "OFF") + "|" + zone;
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
