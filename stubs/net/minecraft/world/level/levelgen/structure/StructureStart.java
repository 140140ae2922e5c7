// Stand-in for the game's StructureStart: one generated structure; INVALID_START where there is none.
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart();

    private StructureStart() {}

    public boolean isValid() { return this != INVALID_START; }
}
