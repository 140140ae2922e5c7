// Stand-in for the game's ClientboundContainerClosePacket: the server closed the client's menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundContainerClosePacket(int containerId) implements Packet<Object> {
}
