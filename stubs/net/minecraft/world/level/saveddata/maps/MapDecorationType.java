// Stand-in for the game's MapDecorationType: a kind of map marker (its icon is drawn by clients only).
package net.minecraft.world.level.saveddata.maps;

public final class MapDecorationType {
}
