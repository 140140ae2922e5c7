// Stand-in for the game's dedicated server start: world folder, mod entrypoints, 20 ticks a second, console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.dedicated.DedicatedServer;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        Bootstrap.bootStrap();
        FabricLoaderImpl.runEntrypoints(false);
        DedicatedServer server = new DedicatedServer(world);
        server.start();
        System.out.println("Done! World folder: " + world.toAbsolutePath() + ". Type \"stop\" to stop.");
        run(server, server::runConsoleCommand, () -> {});
    }

    /**
     * Runs the server at 20 ticks a second until it halts, reading console lines: {@code stop} halts,
     * other lines go to {@code onLine}; {@code afterTick} runs after each server tick. Then the server stops.
     */
    public static void run(MinecraftServer server, Consumer<String> onLine, Runnable afterTick) throws InterruptedException {
        ConcurrentLinkedQueue<String> console = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) console.add(line.trim());
            } catch (java.io.IOException ignored) {
                // console closed
            }
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (server.isRunning()) {
            String line;
            while ((line = console.poll()) != null) {
                if (line.equals("stop")) server.halt(false);
                else if (!line.isEmpty()) onLine.accept(line);
            }
            server.tickServer();
            afterTick.run();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        System.out.println("Stopping server");
        server.stopServer();
    }
}
