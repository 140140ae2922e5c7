// Stand-in for the game's EntitySpawnReason: why an entity came into the world.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, MOB_SUMMONED, EVENT, COMMAND }
