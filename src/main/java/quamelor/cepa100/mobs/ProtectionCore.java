/*
 * A clickable marker entity that passes player hits and main-hand clicks to ClaimManager along
 * with its block position. It has no physics, cannot be pushed, blocks building in its space and
 * saves no data of its own, so its restored position is what ties it to claim state.
 */
package quamelor.cepa100.mobs;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class ProtectionCore extends Entity {
    public ProtectionCore(EntityType<? extends ProtectionCore> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.blocksBuilding = true;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) {}
    @Override protected void readAdditionalSaveData(ValueInput input) {}

    @Override public boolean isPickable() { return true; }
    @Override public boolean isPushable() { return false; }

    @Override
    public boolean hurtClient(DamageSource source) {
        return source.getEntity() instanceof Player;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage from anything but a server player is refused and never reaches ClaimManager; the
        // amount is forwarded rather than taken off any health.
        if (!(source.getEntity() instanceof ServerPlayer player)) return false;
        quamelor.cepa100.claims.ClaimManager.handleCoreHit(level, this.blockPosition(), player, amount);
        return true;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Interaction is tried once per hand, so ignoring the off hand handles a click once; on
        // the client the level is not a ServerLevel and the call passes.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
        if (!(level() instanceof ServerLevel sl)) return InteractionResult.PASS;
        return quamelor.cepa100.claims.ClaimManager.handleCoreInteract(sl, this.blockPosition(), sp);
    }
}
