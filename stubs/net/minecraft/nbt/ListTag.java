// Stand-in for the game's ListTag: an ordered list of NBT values of one type, kept as plain Java values.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    final List<Object> values = new ArrayList<>();

    public int size() { return values.size(); }

    public CompoundTag getCompoundOrEmpty(int i) {
        return i < values.size() && values.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int getIntOr(int i, int def) { return i < values.size() && values.get(i) instanceof Number n ? n.intValue() : def; }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        values.forEach(v -> l.values.add(v instanceof Tag t ? t.copy() : v));
        return l;
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return TagParser.write(this); }
}
