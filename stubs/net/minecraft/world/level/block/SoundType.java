// Stand-in for the game's SoundType: the sounds a block makes (played by clients only, so none is held).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType METAL = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType SULFUR = new SoundType();
    public static final SoundType AMETHYST_CLUSTER = new SoundType();
}
