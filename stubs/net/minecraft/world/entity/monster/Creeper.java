// Stand-in for the game's Creeper: swells while a target is close and explodes after 30 ticks.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    /**
     * Always 3 here; the game's Creeper doubles it when charged.
     */
    private int explosionRadius = 3;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    protected void registerGoals() {
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server) || !isAlive()) return;
        LivingEntity target = getTarget();
        // Swells within 3 blocks of a live target, shrinks back otherwise.
        boolean close = target != null && target.isAlive() && distanceToSqr(target) < 9.0;
        // The game's Creeper keeps swelling until its target is over 7 blocks away; this stub
        // shrinks past 3.
        swell = close ? swell + 1 : Math.max(0, swell - 1);
        if (swell >= 30) {
            server.explode(this, getX(), getY(), getZ(), explosionRadius);
            discard();
        }
    }
}
