// Stand-in for the game's GoalSelector: goals by priority, started, ticked and stopped each mob tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(e -> {
            if (e.goal != goal) return false;
            if (e.running) goal.stop();
            return true;
        });
    }

    /** Stops goals that can no longer run, starts those that can, then ticks the running ones. */
    public void tick() {
        for (Entry e : List.copyOf(goals)) {
            if (e.running && !e.goal.canContinueToUse()) {
                e.running = false;
                e.goal.stop();
            }
        }
        for (Entry e : List.copyOf(goals)) {
            if (!e.running && e.goal.canUse()) {
                e.running = true;
                e.goal.start();
            }
        }
        for (Entry e : List.copyOf(goals)) {
            if (e.running) e.goal.tick();
        }
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
