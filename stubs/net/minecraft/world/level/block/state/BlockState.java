// Stand-in for the game's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block.properties.air; }

    @Override public String toString() { return "BlockState{" + net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block) + "}"; }
}
