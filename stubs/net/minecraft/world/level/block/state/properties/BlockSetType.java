// Stand-in for the game's BlockSetType: the material family of a door (only its name here).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType IRON = new BlockSetType("iron");
}
