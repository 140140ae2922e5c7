// Stand-in for the game's DataComponentMap: component values by kind.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataComponentMap {
    final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    public java.util.Map<DataComponentType<?>, Object> values() { return values; }

    /**
     * The game's DataComponentMap is read-only, and only its Builder treats a null value as
     * removal; here the map itself is changed in place.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) values.remove(type);
        else values.put(type, value);
    }

    public DataComponentMap copy() {
        DataComponentMap c = new DataComponentMap();
        c.values.putAll(values);
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }
}
