// Stand-in for the game's WorldGenLevel: the level a feature places blocks into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
