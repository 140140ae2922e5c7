// Stand-in for the game's ServerboundClientCommandPacket: the client asks to respawn.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundClientCommandPacket(Action action) implements Packet<Object> {
    public enum Action { PERFORM_RESPAWN }
}
