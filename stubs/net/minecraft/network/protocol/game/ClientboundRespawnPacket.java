// Stand-in for the game's ClientboundRespawnPacket: the player came back to life.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundRespawnPacket() implements Packet<Object> {
}
