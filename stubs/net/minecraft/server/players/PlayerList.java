// Stand-in for the game's PlayerList: the players on the server, their operator levels, join, leave and respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    private final UserBanList bans = new UserBanList();

    public UserBanList getBans() { return bans; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().name().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Every op gets level 4 and the list lives only in memory; the game takes the level from the
     * op-permission-level server setting and saves ops to ops.json.
     */
    public void op(GameProfile profile) { ops.put(profile.id(), 4); }

    public void deop(GameProfile profile) { ops.remove(profile.id()); }

    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.id()); }

    public PermissionSet getPermissions(GameProfile profile) { return new PermissionSet(ops.getOrDefault(profile.id(), 0)); }

    /** The player enters the world at the overworld spawn; JOIN fires. */
    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        // Every join starts at the world spawn; the game puts a returning player back at their
        // saved position.
        player.setPos(Vec3.atBottomCenterOf(server.getSpawnPos()));
        player.connection = new ServerGamePacketListenerImpl(server, connection, player);
        connection.serverHandler = payload -> ServerPlayNetworking.receive(player, payload);
        players.add(player);
        level.addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, p -> ServerPlayNetworking.send(player, p), server);
    }

    /** The player leaves: DISCONNECT fires and the player is taken out of the world. */
    public void remove(ServerPlayer player) {
        if (!players.contains(player)) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        players.remove(player);
        ((ServerLevel) player.level()).removePlayer(player);
        player.connection.connection.disconnect(Component.literal("Disconnected"));
    }

    /** A dead player comes back as a new player object at the spawn; AFTER_RESPAWN fires. */
    public ServerPlayer respawn(ServerPlayer old, boolean alive, Entity.RemovalReason reason) {
        // The new player always goes to the overworld spawn; the game first tries the player's bed
        // or respawn anchor.
        ServerLevel level = server.overworld();
        players.remove(old);
        ((ServerLevel) old.level()).removePlayer(old);
        old.remove(reason);
        ServerPlayer fresh = new ServerPlayer(server, level, old.getGameProfile());
        fresh.restoreFrom(old, alive);
        fresh.connection = old.connection;
        fresh.connection.player = fresh;
        fresh.setPos(Vec3.atBottomCenterOf(server.getSpawnPos()));
        players.add(fresh);
        level.addFreshEntity(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer p : players) p.connection.send(packet);
    }

    /** A player's chat line: the server logs it decorated; every client gets it with its chat type to decorate. */
    public void broadcastChatMessage(Component content, net.minecraft.network.chat.ChatType.Bound bound) {
        System.out.println("[Chat] " + bound.decorate(content).getString());
        for (ServerPlayer p : players) p.connection.send(new net.minecraft.network.protocol.game.ClientboundPlayerChatPacket(content, bound));
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[Server] " + message.getString());
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }
}
