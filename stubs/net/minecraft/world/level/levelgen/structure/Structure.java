// Stand-in for the game's Structure: a kind of generated structure (the stand-in generates none).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
