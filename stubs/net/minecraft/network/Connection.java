// Stand-in for the game's Connection: the in-memory link between the server and one client.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class Connection {
    /** Every packet the server sent to this client, in order. */
    public final List<Packet<?>> received = new ArrayList<>();
    /** The client side's handler of packets from the server (set by a client or a test), may be null. */
    public BiConsumer<Connection, Packet<?>> clientHandler;
    /** Where payloads the client sends go (set by the server side of the current phase). */
    public java.util.function.Consumer<CustomPacketPayload> serverHandler;
    private Component disconnectReason;

    public void send(Packet<?> packet) {
        received.add(packet);
        if (clientHandler != null) clientHandler.accept(this, packet);
    }

    /** The client sends a payload to the server. */
    public void sendToServer(CustomPacketPayload payload) {
        if (disconnectReason == null && serverHandler != null) serverHandler.accept(payload);
    }

    public void disconnect(Component reason) {
        if (disconnectReason == null) disconnectReason = reason;
    }

    public boolean isConnected() { return disconnectReason == null; }

    public Component getDisconnectReason() { return disconnectReason; }
}
