package quamelor.cepa100;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

/**
 * Al morir un jugador, marca el lugar con un poste de valla y su cabeza
 * encima, y cae un rayo solo visual sobre esa posición.
 */
public final class DeathMarker {
    private DeathMarker() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof ServerPlayer player)) {
                return;
            }
            // The marker is built first, so the bolt lands on the fence position, which may be one
            // block above the death spot.
            BlockPos grave = buildGraveMarker(player);
            strikeLightning(player, grave);
        });
    }

    /** Coloca una valla con la cabeza del jugador encima donde murió; devuelve la posición de la valla. */
    private static BlockPos buildGraveMarker(ServerPlayer player) {
        Level level = player.level();
        BlockPos groundPos = findGraveSpot(level, player.blockPosition());

        level.setBlockAndUpdate(groundPos, Blocks.OAK_FENCE.defaultBlockState());
        BlockPos skullPos = groundPos.above();
        // The head goes directly on top of the fence and replaces whatever block was there.
        level.setBlockAndUpdate(skullPos, Blocks.PLAYER_HEAD.defaultBlockState());

        // aplica el perfil del jugador a la cabeza colocada
        if (level.getBlockEntity(skullPos) instanceof SkullBlockEntity skull) {
            ItemStack headItem = new ItemStack(Items.PLAYER_HEAD);
            headItem.set(DataComponents.PROFILE, ResolvableProfile.createResolved(player.getGameProfile()));
            skull.applyComponentsFromItemStack(headItem);
            skull.setChanged();
            BlockState current = level.getBlockState(skullPos);
            // Flag 3 notifies neighbours and sends the change to clients, so they redraw the head
            // with the player's skin.
            level.sendBlockUpdated(skullPos, current, current, Block.UPDATE_ALL);
        }

        return groundPos;
    }

    // si la posición está ocupada por un bloque sólido (no aire, agua ni
    // lava), sube un bloque
    private static BlockPos findGraveSpot(Level level, BlockPos desired) {
        BlockState existing = level.getBlockState(desired);
        // Air, water and lava count as free, so the grave can replace fluid. It only ever moves up
        // one block, without checking the block above.
        boolean blocked = !existing.isAir()
            && !existing.getFluidState().is(Fluids.WATER)
            && !existing.getFluidState().is(Fluids.FLOWING_WATER)
            && !existing.getFluidState().is(Fluids.LAVA)
            && !existing.getFluidState().is(Fluids.FLOWING_LAVA);
        return blocked ? desired.above() : desired;
    }

    /** Rayo decorativo sobre la lápida, solo visual. */
    private static void strikeLightning(ServerPlayer player, BlockPos position) {
        Level level = player.level();
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.EVENT);
        // If the entity cannot be created, no bolt appears and the grave stays in place.
        if (bolt == null) {
            return;
        }

        // The 0.5 offset centres the bolt on the block instead of its corner.
        bolt.setPos(position.getX() + 0.5D, position.getY(), position.getZ() + 0.5D);
        // A visual-only bolt causes no fire and no damage.
        bolt.setVisualOnly(true);
        level.addFreshEntity(bolt);
    }
}
