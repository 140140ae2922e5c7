// Stand-in for the game's Packet: something sent over a connection (kept in memory here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
