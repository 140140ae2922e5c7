// Stand-in for the game's ChunkPos: the x and z of a 16x16 chunk column.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
