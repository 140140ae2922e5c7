package quamelor.cepa100.mobs;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Golpea al objetivo actual cuando está a corta distancia, con una espera
 * entre ataques. No reserva ningún flag del selector de goals.
 */
final class CloseRangeAttackGoal extends Goal {

    /** Distancia al cuadrado (unos 2,2 bloques) dentro de la cual se golpea al objetivo. */
    private static final double ATTACK_RANGE_SQR = 2.2 * 2.2;

    /** Ticks de espera entre ataques. */
    private static final int ATTACK_COOLDOWN = 20;

    private final Mob mob;
    private int cooldown = 0;

    CloseRangeAttackGoal(Mob mob) {
        this.mob = mob;
        // An empty flag set means this goal never blocks movement, look or other goals, so it runs
        // alongside them.
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) return;

        // The wait starts only after a hit, so a target out of range is checked again on the next
        // tick.
        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }

        double distSqr = this.mob.distanceToSqr(target);
        // doHurtTarget needs a ServerLevel; on any other level no hit happens and no cooldown
        // starts.
        if (distSqr <= ATTACK_RANGE_SQR && this.mob.level() instanceof ServerLevel serverLevel) {
            this.mob.doHurtTarget(serverLevel, target);
            this.cooldown = ATTACK_COOLDOWN;
        }
    }
}
