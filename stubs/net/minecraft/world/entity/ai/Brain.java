// Stand-in for the game's Brain: a mob's memories (no AI here reads them, so none are kept).
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {}
}
