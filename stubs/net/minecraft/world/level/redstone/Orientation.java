// Stand-in for the game's Orientation: the direction info of a neighbour update (the stand-in passes none).
package net.minecraft.world.level.redstone;

public final class Orientation {
}
