// Stand-in for the game's BucketItem: a filled bucket empties its fluid next to the block the player looks at (within 5 blocks).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Item.Properties properties) {
        super(properties);
        this.content = content;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        BlockHitResult hit = lookedAtBlock(level, player);
        if (hit == null) return InteractionResult.PASS;
        BlockPos pos = hit.getBlockPos();
        BlockPos target = pos.relative(hit.getDirection());
        if (!level.mayInteract(player, pos)) return InteractionResult.FAIL;
        BlockState fluidBlock = net.minecraft.core.registries.BuiltInRegistries.BLOCK.stream()
                .filter(b -> b instanceof LiquidBlock l && l.fluid == content).findFirst().map(b -> b.defaultBlockState()).orElse(null);
        // The target must be air, and an empty bucket finds no fluid block and fails, while the
        // game's bucket picks up fluid and can also fill replaceable or waterloggable blocks.
        if (fluidBlock == null || !level.getBlockState(target).isAir()) return InteractionResult.FAIL;
        level.setBlockAndUpdate(target, fluidBlock);
        // Clears the hand, while the game's bucket leaves an empty bucket in survival.
        if (!player.isCreative()) player.setItemInHand(hand, ItemStack.EMPTY);
        return InteractionResult.SUCCESS;
    }

    /** Walks the player's line of sight from the eyes in small steps to the first block that is not air. */
    private static BlockHitResult lookedAtBlock(Level level, Player player) {
        double yaw = Math.toRadians(player.getYRot());
        double pitch = Math.toRadians(player.getXRot());
        Vec3 step = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)).scale(0.05);
        Vec3 at = player.position().add(0, 1.62, 0);
        BlockPos previous = BlockPos.containing(at.x(), at.y(), at.z());
        for (int i = 0; i < 100; i++) {
            at = at.add(step);
            BlockPos pos = BlockPos.containing(at.x(), at.y(), at.z());
            if (!level.getBlockState(pos).isAir()) {
                for (Direction d : Direction.values()) {
                    if (pos.relative(d).equals(previous)) return new BlockHitResult(at, d, pos, false);
                }
                return new BlockHitResult(at, Direction.UP, pos, false);
            }
            previous = pos;
        }
        return null;
    }
}
