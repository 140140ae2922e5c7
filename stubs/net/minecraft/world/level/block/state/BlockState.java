// Stand-in for the game's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final java.util.Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, java.util.Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    public java.util.Map<Property<?>, Comparable<?>> getValues() { return values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) v;
    }

    /** The interned state of the same block with {@code property} set to {@code value}. */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property);
        java.util.Map<Property<?>, Comparable<?>> changed = new java.util.LinkedHashMap<>(values);
        changed.put(property, value);
        return block.getStateDefinition().with(changed);
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block.properties.air; }

    /** Solid: forced so, or any block that is neither air nor a liquid. */
    public boolean isSolid() {
        // Any block that is neither air nor a liquid counts as solid here, flowers and torches
        // included; the game derives solidity from the block's shape, so those are not solid
        // there.
        return block.properties.forceSolidOn || !isAir() && !(block instanceof net.minecraft.world.level.block.LiquidBlock);
    }

    public net.minecraft.world.level.material.FluidState getFluidState() {
        // Only a liquid block gives a fluid here, and always its default state; in the game a
        // waterlogged block holds water and a liquid's state follows its level.
        return (block instanceof net.minecraft.world.level.block.LiquidBlock liquid ? liquid.fluid
                : net.minecraft.world.level.material.Fluids.EMPTY).defaultFluidState();
    }

    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public net.minecraft.world.InteractionResult useWithoutItem(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.phys.BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void handleNeighborChanged(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, Block neighborBlock,
                                      net.minecraft.world.level.redstone.Orientation orientation, boolean movedByPiston) {
        block.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston);
    }

    public BlockState updateShape(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction,
                                  net.minecraft.core.BlockPos neighborPos, BlockState neighborState) {
        return block.updateShape(this, level, pos, direction, neighborPos, neighborState);
    }

    public boolean canSurvive(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    @Override public String toString() { return "BlockState{" + net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block) + values + "}"; }

    /** Whether placing a block here may replace this one (air here). */
    public boolean canBeReplaced() { return isAir(); }
}
