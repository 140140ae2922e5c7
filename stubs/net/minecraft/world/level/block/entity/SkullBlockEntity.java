// Stand-in for the game's SkullBlockEntity: the profile a placed head shows.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    private ResolvableProfile owner;

    public SkullBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    /** Takes the head item's data (its profile) onto the placed head. */
    public void applyComponentsFromItemStack(ItemStack stack) { owner = stack.get(DataComponents.PROFILE); }

    public ResolvableProfile getOwnerProfile() { return owner; }
}
