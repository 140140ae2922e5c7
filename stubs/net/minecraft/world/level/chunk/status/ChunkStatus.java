// Stand-in for the game's ChunkStatus: how far a chunk is generated; the flat stand-in terrain is always FULL.
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();

    private ChunkStatus() {}
}
