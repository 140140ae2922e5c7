// Stand-in for the game's SoundType: the sounds a block makes, named by material.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType SULFUR = new SoundType("sulfur");
    public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster");
}
