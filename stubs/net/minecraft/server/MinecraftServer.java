// Stand-in for the game's MinecraftServer: three levels, the player list, 20 ticks a second, start and stop events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public abstract class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;
    private volatile boolean running;

    protected MinecraftServer(Path worldFolder) {
        Bootstrap.bootStrap();
        this.worldFolder = worldFolder;
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()).normalize(); }

    public PlayerList getPlayerList() { return playerList; }

    private final net.minecraft.core.RegistryAccess.Frozen registryAccess = new net.minecraft.core.RegistryAccess.Frozen();

    /** The registries of this server, the data-driven ones included. */
    public net.minecraft.core.RegistryAccess.Frozen registryAccess() { return registryAccess; }

    public int getTickCount() { return tickCount; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public BlockPos getSpawnPos() { return new BlockPos(0, Level.SURFACE_Y, 0); }

    public boolean isRunning() { return running; }

    public abstract boolean isDedicatedServer();

    public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) { return false; }

    /** Starts the server: SERVER_STARTING, then SERVER_STARTED. */
    public void start() {
        running = true;
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /** Queues a task for the server thread (from any thread); queued tasks run before the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: the tick count rises, the tick events fire around the levels' ticks. */
    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        tickCount++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (ServerLevel level : levels.values()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks && running; i++) tickServer();
    }

    /** Asks the server to stop; the running loop ends and {@link #stopServer()} follows. */
    public void halt(boolean waitForShutdown) { running = false; }

    /** Stops: players leave, SERVER_STOPPING and SERVER_STOPPED fire. */
    public void stopServer() {
        running = false;
        for (ServerPlayer p : java.util.List.copyOf(playerList.getPlayers())) playerList.remove(p);
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** Runs a console line as a server command, through the game's command dispatcher. */
    public void runConsoleCommand(String line) {
        getCommands().performPrefixedCommand(createCommandSourceStack(), line);
    }

    private net.minecraft.commands.Commands commands;

    /** The command tree, built (and CommandRegistrationCallback fired) on first use. */
    public net.minecraft.commands.Commands getCommands() {
        if (commands == null) commands = new net.minecraft.commands.Commands(isDedicatedServer()
                ? net.minecraft.commands.Commands.CommandSelection.DEDICATED : net.minecraft.commands.Commands.CommandSelection.INTEGRATED);
        return commands;
    }

    /** The console's command source: operator level 4. */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(null, new net.minecraft.server.permissions.PermissionSet(4));
    }

    /**
     * A client connects: the configuration phase runs (CONFIGURE, then its tasks ticked until done or
     * the client is disconnected), then the player joins. Returns null when the client was disconnected.
     */
    public ServerPlayer connect(String name, Connection connection) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        if (playerList.getBans().isBanned(new net.minecraft.server.players.NameAndId(profile))) {
            connection.disconnect(net.minecraft.network.chat.Component.literal("You are banned from this server."));
            return null;
        }
        ServerConfigurationPacketListenerImpl config = new ServerConfigurationPacketListenerImpl(connection);
        ServerConfigurationConnectionEvents.CONFIGURE.invoker().onSendConfiguration(config, this);
        while (!config.tick()) tickServer();
        if (!connection.isConnected()) return null;
        ServerPlayer player = new ServerPlayer(this, overworld(), profile);
        playerList.placeNewPlayer(connection, player);
        return player;
    }
}
