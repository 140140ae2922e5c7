// Stand-in for the game's Goal: one behaviour a mob's goal selector runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    public void start() {}

    public void stop() {}

    public void tick() {}

    /** The controls the goal takes; the stand-in's selector runs every usable goal, so it keeps none. */
    public void setFlags(EnumSet<Flag> flags) {}

    public enum Flag {}
}
