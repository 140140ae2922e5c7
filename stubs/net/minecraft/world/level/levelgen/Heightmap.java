// Stand-in for the game's Heightmap: which blocks count as a column's surface.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** Every kind counts the highest non-air block here (the stand-in has no leaves or fluids). */
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
