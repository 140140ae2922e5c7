// Stand-in for the game's FloatGoal: swim up in water; the stand-in level has no fluids, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() { return false; }
}
