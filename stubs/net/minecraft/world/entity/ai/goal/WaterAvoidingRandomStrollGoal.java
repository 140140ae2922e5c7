// Stand-in for the game's WaterAvoidingRandomStrollGoal: wandering needs path finding, which the stand-in has none of.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {}

    @Override public boolean canUse() { return false; }
}
