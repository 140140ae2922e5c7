// Stand-in for the game's ServerStatsCounter: a player's statistic values (the stand-in's players craft and fish nothing, so they stay 0).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<StatType<?>, Map<Object, Integer>> values = new HashMap<>();

    public <T> int getValue(StatType<T> type, T value) {
        return values.getOrDefault(type, Map.of()).getOrDefault(value, 0);
    }
}
