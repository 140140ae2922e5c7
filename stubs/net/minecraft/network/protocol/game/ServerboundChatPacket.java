// Stand-in for the game's ServerboundChatPacket: a chat line typed by the client (unsigned).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundChatPacket(String message) implements Packet<Object> {
}
