// Stand-in for the game's ClientPacketListener: the client end of the connection to an integrated server.
package net.minecraft.client.multiplayer;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerChatPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final UUID playerId;
    private final Connection connection = new Connection();
    private final Queue<Packet<?>> pending = new ArrayDeque<>();

    public ClientPacketListener(Minecraft minecraft, MinecraftServer server, UUID playerId) {
        this.minecraft = minecraft;
        this.server = server;
        this.playerId = playerId;
        connection.clientHandler = (c, packet) -> receive(packet);
    }

    public Connection getConnection() { return connection; }

    /** This player's object on the integrated server (a new one after each respawn). */
    public ServerPlayer serverPlayer() { return server.getPlayerList().getPlayer(playerId); }

    public void send(CustomPacketPayload payload) { connection.sendToServer(payload); }

    /**
     * Unlike the game, which writes every serverbound packet to the connection, this stub hands
     * only container click, container close, client command and chat packets straight to the
     * server player's handler, and drops any other packet, as well as every packet while that
     * player is absent.
     */
    public void send(Packet<?> packet) {
        ServerPlayer player = serverPlayer();
        if (player == null) return;
        if (packet instanceof ServerboundContainerClickPacket click) player.connection.handleContainerClick(click);
        else if (packet instanceof ServerboundContainerClosePacket close) player.connection.handleContainerClose(close);
        else if (packet instanceof ServerboundClientCommandPacket command) player.connection.handleClientCommand(command);
        else if (packet instanceof ServerboundChatPacket chat) player.connection.handleChat(chat);
    }

    /** Configuration payloads are answered at once; play packets wait for the client thread (the next tick). */
    private void receive(Packet<?> packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom
                && ClientConfigurationNetworking.receive(custom.payload(), connection::sendToServer)) return;
        pending.add(packet);
    }

    public void handlePending() {
        Packet<?> packet;
        while ((packet = pending.poll()) != null) handle(packet);
    }

    private void handle(Packet<?> packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom) {
            ClientPlayNetworking.receive(custom.payload());
        } else if (packet instanceof ClientboundSystemChatPacket chat) {
            // Overlay messages are dropped here, whereas the game shows them above the hotbar.
            if (!chat.overlay()) minecraft.gui.getChat().addMessage(chat.content(), null, GuiMessageTag.system());
        } else if (packet instanceof ClientboundPlayerChatPacket chat) {
            minecraft.gui.getChat().addMessage(chat.chatType().decorate(chat.body()), null, GuiMessageTag.chatNotSecure());
        } else if (packet instanceof ClientboundOpenScreenPacket open) {
            MenuScreens.create(open.type(), minecraft, open.containerId(), open.title());
        } else if (packet instanceof ClientboundContainerSetContentPacket content) {
            AbstractContainerMenu menu = minecraft.player.containerMenu;
            if (menu == null || menu.containerId != content.containerId()) return;
            for (int i = 0; i < content.items().size() && i < menu.slots.size(); i++) menu.getSlot(i).set(content.items().get(i));
            menu.setCarried(content.carriedItem());
        } else if (packet instanceof ClientboundContainerClosePacket close) {
            if (minecraft.player.containerMenu != null && minecraft.player.containerMenu.containerId == close.containerId()) {
                minecraft.player.clientSideCloseContainer();
                minecraft.setScreenAndShow(null);
            }
        } else if (packet instanceof ClientboundRespawnPacket) {
            // The game builds a new local player on respawn, and a new level when the dimension
            // changes, but this stub only closes the screen.
            minecraft.setScreenAndShow(null);
        }
    }
}
