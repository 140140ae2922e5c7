// Stand-in for the game's GenerationStep: the order of world generation steps.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration { UNDERGROUND_ORES }
}
