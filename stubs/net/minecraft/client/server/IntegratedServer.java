// Stand-in for the game's IntegratedServer: the server a client runs in its own process for a local world.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldFolder) { super(worldFolder); }

    @Override public boolean isDedicatedServer() { return false; }
}
