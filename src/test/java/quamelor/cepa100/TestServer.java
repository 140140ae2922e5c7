package quamelor.cepa100;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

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

    /** The packets of that type the player's client has received, in order. */
    public static <T> List<T> received(ServerPlayer player, Class<T> type) {
        return player.connection.connection.received.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The custom payloads of that type the player's client has received, in order. */
    public static <T> List<T> payloads(ServerPlayer player, Class<T> type) {
        return received(player, ClientboundCustomPayloadPacket.class).stream().map(ClientboundCustomPayloadPacket::payload)
                .filter(type::isInstance).map(type::cast).toList();
    }

    /** Plain texts of the system messages the player's client has received, in order. */
    public static List<String> messages(ServerPlayer player) {
        return received(player, ClientboundSystemChatPacket.class).stream().map(p -> p.content().getString()).toList();
    }

    /** Whether some system message the player received contains {@code text}. */
    public static boolean said(ServerPlayer player, String text) {
        return messages(player).stream().anyMatch(m -> m.contains(text));
    }

    /** The player right-clicks the top of the block at {@code pos} with the main-hand item, as the game does. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        return player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** {@code attacker} hurts {@code victim} by {@code amount}; false if the damage was refused. */
    public static boolean hit(ServerPlayer attacker, ServerPlayer victim, float amount) {
        return victim.hurtServer((ServerLevel) victim.level(), victim.level().damageSources().playerAttack(attacker), amount);
    }

    /** Minecoins in the player's inventory. */
    public static int coins(ServerPlayer player) {
        return player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(ModItems.coin)).mapToInt(ItemStack::getCount).sum();
    }

    /** A JSON object file of the world folder. */
    public static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
