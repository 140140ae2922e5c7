// Stand-in for the game's MessageSignature: a chat message's signature bytes.
package net.minecraft.network.chat;

public record MessageSignature(byte[] bytes) {
}
