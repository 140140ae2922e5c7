// Stand-in for the game's MeleeAttackGoal: hits the target when in reach, once every 20 ticks (no chasing).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private int ticksUntilNextAttack;

    /**
     * Both extra arguments are ignored, so the mob never chases, unlike the game's goal, which
     * paths toward the target.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) { this.mob = mob; }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override public void start() { ticksUntilNextAttack = 0; }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        if (ticksUntilNextAttack > 0) ticksUntilNextAttack--;
        double reach = mob.getBbWidth() * 2.0;
        if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(target) <= reach * reach + target.getBbWidth()
                && mob.level() instanceof ServerLevel level) {
            mob.doHurtTarget(level, target);
            ticksUntilNextAttack = 20;
        }
    }
}
