// Stand-in for the game's StatType: a family of statistics keyed by registry entries (items, custom ids).
package net.minecraft.stats;

public final class StatType<T> {
    private final String name;

    StatType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
