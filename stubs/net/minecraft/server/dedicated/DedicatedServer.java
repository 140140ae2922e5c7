// Stand-in for the game's DedicatedServer: the server with the vanilla spawn protection (radius 16, operators exempt).
package net.minecraft.server.dedicated;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DedicatedServer extends MinecraftServer {
    private final int spawnProtectionRadius = 16;

    public DedicatedServer(Path worldFolder) { super(worldFolder); }

    @Override public boolean isDedicatedServer() { return true; }

    @Override
    public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) {
        // Protection applies here even when there are no operators; the game turns it off in that
        // case.
        if (level.dimension() != Level.OVERWORLD || getPlayerList().isOp(player.getGameProfile())) return false;
        BlockPos spawn = getSpawnPos();
        return Math.max(Math.abs(pos.getX() - spawn.getX()), Math.abs(pos.getZ() - spawn.getZ())) <= spawnProtectionRadius;
    }
}
