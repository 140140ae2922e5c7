// Stand-in for the game's ClientboundPlayerChatPacket: a player's chat message and how the client decorates it (unsigned).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerChatPacket(Component body, ChatType.Bound chatType) implements Packet<Object> {
}
