// Stand-in for the game's Vec3i: three integer coordinates (a size or a block position).
package net.minecraft.core;

public abstract class Vec3i {
    public abstract int getX();

    public abstract int getY();

    public abstract int getZ();
}
