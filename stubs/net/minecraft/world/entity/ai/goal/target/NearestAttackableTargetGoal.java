// Stand-in for the game's NearestAttackableTargetGoal: targets the nearest entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;

    /**
     * mustSee is ignored here, unlike the game, which then requires line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    private double range() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    private boolean valid(LivingEntity e) {
        if (e == mob || !e.isAlive()) return false;
        if (e instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        return mob.distanceToSqr(e) <= range() * range();
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() == null && findTarget() != null;
    }

    private T findTarget() {
        // The box grows by the follow range vertically too; the game's search reaches only 4
        // blocks up and down.
        return mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range())).stream()
                .filter(this::valid).min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && valid(target);
    }

    @Override public void start() { mob.setTarget(findTarget()); }

    @Override public void stop() { mob.setTarget(null); }
}
