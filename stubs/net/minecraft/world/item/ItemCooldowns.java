// Stand-in for the game's ItemCooldowns: per-item use cooldowns of a player, counted in its ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemCooldowns {
    private final Map<Identifier, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) { return getCooldownPercent(stack, 0.0f) > 0.0f; }

    /** Share of the cooldown still to run, 1 just after it started and 0 when over. */
    public float getCooldownPercent(ItemStack stack, float partialTick) {
        int[] c = cooldowns.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        if (c == null) return 0.0f;
        float left = c[1] - (tickCount + partialTick);
        return Math.max(0.0f, Math.min(1.0f, left / (c[1] - c[0])));
    }

    public void addCooldown(ItemStack stack, int ticks) {
        cooldowns.put(BuiltInRegistries.ITEM.getKey(stack.getItem()), new int[] {tickCount, tickCount + ticks});
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
