// Stand-in for the game's ServerPlayerGameMode: a player's game type and the order in which uses, attacks and breaks run.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    /**
     * Only the field changes here; the game's version also updates the player's abilities (flight,
     * invulnerability) to suit the new game type.
     */
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    /** The player uses the item in the air: UseItemCallback first, then the item. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        InteractionResult r = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        if (r != InteractionResult.PASS) return r;
        return stack.getItem().use(level, player, hand);
    }

    /** The player uses the item on a block: UseBlockCallback, then the block (unless sneaking with items), then the item. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        InteractionResult r = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (r != InteractionResult.PASS) return r;
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean bypass = player.isShiftKeyDown() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction() || r == InteractionResult.FAIL) return r;
            if (r == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                r = state.useWithoutItem(level, player, hit);
                if (r.consumesAction() || r == InteractionResult.FAIL) return r;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    /** The player starts hitting a block: AttackBlockCallback, the spawn protection, then (plainly) the break. */
    public boolean handleBlockBreakAction(BlockPos pos, Direction face) {
        Level level = player.level();
        InteractionResult r = AttackBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, pos, face);
        if (r != InteractionResult.PASS) return false;
        if (!level.mayInteract(player, pos)) return false;
        // The block breaks on the first hit in any game mode; in the game, a survival player's
        // hits build destroy progress over several ticks unless the block breaks instantly.
        return destroyBlock(pos);
    }

    /** Breaks the block: PlayerBlockBreakEvents.BEFORE may refuse it; AFTER follows. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        // The block is removed with no drops and the held tool takes no damage, unlike the game,
        // where a survival player's break runs the block's playerDestroy and drops its loot.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, be)) return false;
        BlockState broken = state.getBlock().playerWillDestroy(level, pos, state, player);
        level.removeBlock(pos, false);
        level.removeBlockEntity(pos);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, broken, be);
        return true;
    }

    /** The player attacks an entity: AttackEntityCallback first, then the hit. */
    public void attack(Entity target) {
        if (gameModeForPlayer == GameType.SPECTATOR) return;
        InteractionResult r = AttackEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
        if (r != InteractionResult.PASS) return;
        player.attack(target);
    }
}
