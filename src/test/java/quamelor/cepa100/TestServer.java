package quamelor.cepa100;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;

/** Shared test host: the stand-in dedicated server with the mod, and clients that connect to it. */
public final class TestServer {
    private TestServer() {}

    /** Boots the game, runs the mod's entrypoints (once per JVM) and starts a dedicated server on the world folder {@code dir}. */
    public static DedicatedServer start(Path dir) {
        Bootstrap.bootStrap();
        FabricLoaderImpl.runEntrypoints(false);
        DedicatedServer server = new DedicatedServer(dir);
        server.start();
        return server;
    }

    /** A client connection that answers the version check with {@code stamp} (null: never answers). */
    public static Connection client(String stamp) {
        Connection connection = new Connection();
        connection.clientHandler = (c, packet) -> {
            if (stamp != null && packet instanceof ClientboundCustomPayloadPacket p
                    && p.payload() instanceof NetworkPayloads.VersionCheckRequest) {
                c.sendToServer(new NetworkPayloads.VersionCheckReply(stamp));
            }
        };
        return connection;
    }

    /** Connects a client with this build's mod as {@code name}; returns the joined player (null if refused). */
    public static ServerPlayer join(MinecraftServer server, String name) {
        return server.connect(name, client(Cepa100.getBuildTime()));
    }

    /** Plain texts of the system messages the player's client has received, in order. */
    public static List<String> messages(ServerPlayer player) {
        return player.connection.connection.received.stream()
                .filter(p -> p instanceof ClientboundSystemChatPacket)
                .map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }
}
