// Stand-in for the game's RandomLookAroundGoal: now and then the mob turns to a random heading.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() { return mob.getTarget() == null && mob.getRandom().nextFloat() < 0.02f; }

    @Override public boolean canContinueToUse() { return false; }

    @Override public void start() { mob.setYRot(mob.getRandom().nextFloat() * 360.0f - 180.0f); }
}
