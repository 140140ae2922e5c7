// Stand-in for the game's RegistryFriendlyByteBuf: the play-phase buffer.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}

    public RegistryFriendlyByteBuf(byte[] data) { super(data); }
}
