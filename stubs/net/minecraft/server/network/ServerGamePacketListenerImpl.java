// Stand-in for the game's ServerGamePacketListenerImpl: the play-phase end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final Connection connection;
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }

    public void send(Packet<?> packet) { connection.send(packet); }

    /** The client typed a chat line: it goes to everyone as plain chat. */
    public void handleChat(net.minecraft.network.protocol.game.ServerboundChatPacket packet) {
        // The text goes out as sent, with no validation, signing or chat decoration, unlike the
        // game, which checks and signs a chat message before broadcasting it.
        server.getPlayerList().broadcastChatMessage(Component.literal(packet.message()),
                net.minecraft.network.chat.ChatType.bind(net.minecraft.network.chat.ChatType.CHAT, player));
    }

    public void disconnect(Component reason) {
        if (!connection.isConnected()) return;
        connection.disconnect(reason);
        server.getPlayerList().remove(player);
    }

    /** A slot click from the client reaches the open menu; its slots are then sent back. */
    public void handleContainerClick(net.minecraft.network.protocol.game.ServerboundContainerClickPacket packet) {
        net.minecraft.world.inventory.AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || menu.containerId != packet.containerId() || !menu.stillValid(player)) return;
        menu.clicked(packet.slotNum(), packet.buttonNum(), packet.containerInput(), player);
        if (player.containerMenu == menu) menu.broadcastChanges();
    }

    public void handleContainerClose(net.minecraft.network.protocol.game.ServerboundContainerClosePacket packet) {
        if (player.containerMenu != null && player.containerMenu.containerId == packet.containerId()) player.doCloseContainer();
    }

    /** A dead player asks to respawn. */
    public void handleClientCommand(net.minecraft.network.protocol.game.ServerboundClientCommandPacket packet) {
        if (packet.action() == net.minecraft.network.protocol.game.ServerboundClientCommandPacket.Action.PERFORM_RESPAWN && player.isDeadOrDying()) {
            server.getPlayerList().respawn(player, false, net.minecraft.world.entity.Entity.RemovalReason.KILLED);
            send(new net.minecraft.network.protocol.game.ClientboundRespawnPacket());
        }
    }
}
