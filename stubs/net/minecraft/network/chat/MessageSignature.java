// Stand-in for the game's MessageSignature: a chat message's signature (chat is unsigned here: never made).
package net.minecraft.network.chat;

public record MessageSignature() {
}
