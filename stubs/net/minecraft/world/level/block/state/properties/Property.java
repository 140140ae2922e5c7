// Stand-in for the game's Property: a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    /** The value as written in block state text: enum names in lower case. */
    public String getName(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : String.valueOf(value);
    }

    public java.util.Optional<T> getValue(String name) {
        for (T v : values) if (getName(v).equals(name)) return java.util.Optional.of(v);
        return java.util.Optional.empty();
    }

    @Override public String toString() { return name; }
}
