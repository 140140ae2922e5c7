// Stand-in for the game's PlacedFeature: a configured feature with its placement, read from data packs (never run here).
package net.minecraft.world.level.levelgen.placement;

public final class PlacedFeature {
}
