// Stand-in for the game's ServerChunkCache: the flat stand-in terrain needs no loading, so chunk futures complete at once.
package net.minecraft.server.level;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ServerChunkCache {
    public CompletableFuture<ChunkPos> getChunkFuture(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        return CompletableFuture.completedFuture(new ChunkPos(chunkX, chunkZ));
    }
}
