// Stand-in for the game's MemoryModuleType: a kind of value a mob's brain remembers.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<Unit> DIG_COOLDOWN = new MemoryModuleType<>();
}
