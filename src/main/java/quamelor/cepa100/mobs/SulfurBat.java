/*
 * Turns a bat into a flying attacker: a target goal picks the nearest visible player, and while a
 * live target exists customServerAiStep wakes the bat and eases its velocity toward a fixed-speed
 * heading, or toward a standstill within 3 blocks. Without a target it keeps normal bat behaviour.
 */
package quamelor.cepa100.mobs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SulfurBat extends Bat implements SulfurMob {
    /**
     * Squared so it compares directly with distanceToSqr without a square root.
     */
    private static final double ENGAGE_DISTANCE_SQR = 3.0 * 3.0;

    public SulfurBat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new CloseRangeAttackGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        LivingEntity target = this.getTarget();
        if (target != null && target.isAlive()) {
            if (this.isResting()) {
                this.setResting(false);
            }

            double tx = target.getX() - this.getX();
            double ty = target.getY() + target.getBbHeight() * 0.5 - (this.getY() + this.getBbHeight() * 0.5);
            double tz = target.getZ() - this.getZ();

            boolean close = this.distanceToSqr(target) <= ENGAGE_DISTANCE_SQR;

            // Hover in place when close, otherwise steer towards the target
            double desiredX = close ? 0 : Math.signum(tx) * 0.5;
            // Only the sign of each offset sets the wanted speed, so distance does not change it
            // and an axis with zero offset wants zero.
            double desiredY = close ? 0 : Math.signum(ty) * 0.7;
            double desiredZ = close ? 0 : Math.signum(tz) * 0.5;

            Vec3 deltaMovement = this.getDeltaMovement();
            // Each tick closes a tenth of the gap to the desired speed: from 0 toward 0.5 it
            // becomes 0.05, then 0.095.
            Vec3 newDelta = deltaMovement.add(
                (desiredX - deltaMovement.x) * 0.1,
                (desiredY - deltaMovement.y) * 0.1,
                (desiredZ - deltaMovement.z) * 0.1
            );
            this.setDeltaMovement(newDelta);

            // Subtracting 90 turns the atan2 heading into the entity yaw convention; wrapDegrees
            // takes the short turn, so 170 toward -170 becomes 190 instead of stepping by -340.
            float targetYaw = (float)(Mth.atan2(newDelta.z, newDelta.x) * 180.0 / Math.PI) - 90.0f;
            this.setYRot(this.getYRot() + Mth.wrapDegrees(targetYaw - this.getYRot()));
        } else {
            super.customServerAiStep(level);
        }
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, groupData);
        this.applyConfig();
        // Recomputes the hitbox after applyConfig so the size follows the final attributes,
        // including the registered SCALE.
        this.refreshDimensions();
        return data;
    }
}
