// Stand-in for the game's client start: one local player joins a local world; console lines are chat, "stop" quits.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.protocol.game.ServerboundChatPacket;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        String name = args.length > 1 ? args[1] : "Jugador";
        Minecraft minecraft = Minecraft.getInstance();
        IntegratedServer server = minecraft.startLocalServer(world, name);
        System.out.println("Joined " + world.toAbsolutePath() + " as " + name + ". Lines are sent as chat; \"stop\" quits.");
        net.minecraft.server.Main.run(server, line -> minecraft.getConnection().send(new ServerboundChatPacket(line)), () -> {
            minecraft.tick();
            minecraft.renderHud();
        });
    }
}
