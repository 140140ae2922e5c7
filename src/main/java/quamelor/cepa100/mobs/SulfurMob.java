/*
 * Shared helpers: applyConfig applies the MobTable variant for the implementer's type, and
 * addHostileGoals sets up a melee attack on players. GelatinousSlime and SulfurBat call
 * applyConfig after the base finalizeSpawn.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public interface SulfurMob {
    default void applyConfig() {
        // Implementers that are not a Mob, and types with no variant, stay unchanged.
        if (this instanceof Mob mob) {
            quamelor.cepa100.spawn.MobVariant variant = quamelor.cepa100.spawn.MobTable.getVariant(mob.getType());
            if (variant != null) {
                quamelor.cepa100.spawn.MobTable.applyVariant(mob, variant);
            }
        }
    }

    /** Goals of the hostile farm animals (cow, pig, rabbit): melee attack on players, stroll and look around. */
    static void addHostileGoals(PathfinderMob mob, GoalSelector goals, GoalSelector targets) {
        // Lower numbers win: float first, then chase at 1.25 speed, giving up when the target is
        // unseen; the target goal picks only players in sight.
        goals.addGoal(0, new FloatGoal(mob));
        goals.addGoal(1, new MeleeAttackGoal(mob, 1.25D, false));
        goals.addGoal(2, new WaterAvoidingRandomStrollGoal(mob, 1.0D));
        goals.addGoal(3, new RandomLookAroundGoal(mob));
        targets.addGoal(1, new NearestAttackableTargetGoal<>(mob, Player.class, true));
    }
}
