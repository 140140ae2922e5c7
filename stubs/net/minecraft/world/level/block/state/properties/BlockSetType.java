// Stand-in for the game's BlockSetType: the material family of a door (its sounds are played by clients only, so none is held).
package net.minecraft.world.level.block.state.properties;

public final class BlockSetType {
    public static final BlockSetType IRON = new BlockSetType();
}
