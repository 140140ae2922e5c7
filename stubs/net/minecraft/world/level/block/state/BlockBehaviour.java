// Stand-in for the game's BlockBehaviour: a block's settings (those nothing here reads, such as sound, light and drops, are not kept).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** A player uses the block with an item; TRY_WITH_EMPTY_HAND lets the empty-hand use run. */
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** A neighbouring block changed (block updates); nothing by default. */
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, net.minecraft.world.level.block.Block neighborBlock,
                                   net.minecraft.world.level.redstone.Orientation orientation, boolean movedByPiston) {}

    /** The block on {@code direction} is now {@code neighborState}; returns this block's new state (air to break). */
    protected BlockState updateShape(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos,
                                     net.minecraft.core.Direction direction, BlockPos neighborPos, BlockState neighborState) {
        return state;
    }

    protected boolean canSurvive(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) { return true; }

    public float getExplosionResistance() { return properties.explosionResistance; }

    public static class Properties implements Cloneable {
        boolean air;

        public static Properties of() { return new Properties(); }

        public Properties air() { this.air = true; return this; }

        public Properties strength(float strength) { return strength(strength, strength); }

        float explosionResistance;

        public Properties setId(net.minecraft.resources.ResourceKey<net.minecraft.world.level.block.Block> id) { return this; }

        public Properties sound(net.minecraft.world.level.block.SoundType soundType) { return this; }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties noLootTable() { return this; }

        /** A copy of every setting of that block. */
        public static Properties ofFullCopy(BlockBehaviour block) {
            try {
                return (Properties) block.properties.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public Properties explosionResistance(float resistance) { this.explosionResistance = resistance; return this; }

        boolean forceSolidOn;

        public Properties requiresCorrectToolForDrops() { return this; }

        public Properties lightLevel(java.util.function.ToIntFunction<BlockState> lightEmission) { return this; }

        public Properties forceSolidOn() { this.forceSolidOn = true; return this; }

        public Properties noOcclusion() { return this; }
    }
}
