// Stand-in for the game's Fluids: the vanilla fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();
    public static final Fluid FLOWING_WATER = new Fluid();
    public static final Fluid LAVA = new Fluid();
    public static final Fluid FLOWING_LAVA = new Fluid();
}
