// Stand-in for the game's client start: a local world on an integrated server, joined by one local player;
// console lines are sent as the player's chat, "stop" quits.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.protocol.game.ServerboundChatPacket;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        String name = args.length > 1 ? args[1] : "Jugador";
        Minecraft minecraft = Minecraft.getInstance();
        IntegratedServer server = minecraft.startLocalServer(world, name);
        System.out.println("Joined " + world.toAbsolutePath() + " as " + name + ". Lines are sent as chat; \"stop\" quits.");
        ConcurrentLinkedQueue<String> console = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) console.add(line.trim());
            } catch (java.io.IOException ignored) {
                // console closed
            }
            console.add("stop");
        }, "Client console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (server.isRunning()) {
            String line;
            while ((line = console.poll()) != null) {
                if (line.equals("stop")) server.halt(false);
                else if (!line.isEmpty()) minecraft.getConnection().send(new ServerboundChatPacket(line));
            }
            server.tickServer();
            minecraft.tick();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        System.out.println("Stopping server");
        server.stopServer();
    }
}
