// Stand-in for the game's Brain: a mob's memories, each forgotten when its time runs out.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> ticksLeft = new HashMap<>();

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        memories.put(type, value);
        ticksLeft.put(type, ticks);
    }

    /** One tick: every memory's time runs down; expired ones are forgotten. */
    public void tick() {
        ticksLeft.replaceAll((type, left) -> left - 1);
        ticksLeft.entrySet().removeIf(e -> {
            if (e.getValue() > 0) return false;
            memories.remove(e.getKey());
            return true;
        });
    }
}
