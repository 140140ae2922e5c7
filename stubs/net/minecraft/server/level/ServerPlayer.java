// Stand-in for the game's ServerPlayer: a connected player; messages go to its connection and are printed with its name.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final net.minecraft.stats.ServerStatsCounter stats = new net.minecraft.stats.ServerStatsCounter();

    public net.minecraft.stats.ServerStatsCounter getStats() { return stats; }

    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }


    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + getGameProfile().name() + (overlay ? " action bar" : "") + "] " + message.getString());
        if (connection != null) connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    /** Copies what survives a respawn from the old player object. */
    public void restoreFrom(ServerPlayer old, boolean alive) {
        if (alive) setHealth(old.getHealth());
        gameMode.changeGameModeForPlayer(old.gameMode.getGameModeForPlayer());
    }

    /** The name shown in the tab list; null shows the plain name. */
    public Component getTabListDisplayName() { return null; }

    /**
     * Takes the player to the transition's level and position; passengers stay behind when the level
     * changes.
     */
    public ServerPlayer teleport(net.minecraft.world.level.portal.TeleportTransition transition) {
        if (transition.newLevel() != level()) {
            for (net.minecraft.world.entity.Entity passenger : java.util.List.copyOf(getPassengers())) passenger.stopRiding();
        }
        super.teleport(transition);
        return this;
    }

    /** A player ticks with the server: the carried items tick too. */
    @Override
    public void tick() {
        super.tick();
        getInventory().tick();
    }

    private net.minecraft.world.entity.player.Input lastClientInput;

    /** The keys the client last reported held (jump, sneak, ...); null before any report. */
    public net.minecraft.world.entity.player.Input getLastClientInput() { return lastClientInput; }

    /** The client reports its movement keys. */
    public void setLastClientInput(net.minecraft.world.entity.player.Input input) { this.lastClientInput = input; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getPlayerList().getPermissions(getGameProfile()));
    }

    /** Opens the menu and tells the client, which builds its own copy and screen; broadcastChanges then syncs the slots. */
    @Override
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider) {
        java.util.OptionalInt id = super.openMenu(provider);
        if (id.isPresent() && connection != null) {
            connection.send(new net.minecraft.network.protocol.game.ClientboundOpenScreenPacket(id.getAsInt(), containerMenu.getType(), provider.getDisplayName()));
            containerMenu.setSynchronizer(menu -> connection.send(net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket.of(menu)));
            containerMenu.broadcastChanges();
        }
        return id;
    }

    /** The server closes the menu: the client's screen closes too. */
    @Override
    public void closeContainer() {
        if (containerMenu != null && connection != null) connection.send(new net.minecraft.network.protocol.game.ClientboundContainerClosePacket(containerMenu.containerId));
        doCloseContainer();
    }

    /** Closes the menu on this side only (the client closed it). */
    public void doCloseContainer() { super.closeContainer(); }
}
