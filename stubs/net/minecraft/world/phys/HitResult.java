// Stand-in for the game's HitResult: what a look or a shot hit.
package net.minecraft.world.phys;

public abstract class HitResult {
}
