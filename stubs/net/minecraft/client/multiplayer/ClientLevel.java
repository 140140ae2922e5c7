// Stand-in for the game's ClientLevel: the client's view of a dimension; its blocks are the integrated server's.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) {
        super(dimension, true);
        this.serverLevel = serverLevel;
    }

    @Override public MinecraftServer getServer() { return null; }

    /** The chunks a client holds come from its server; in one process they are read from it directly. */
    @Override public BlockState getBlockState(BlockPos pos) { return serverLevel.getBlockState(pos); }
}
