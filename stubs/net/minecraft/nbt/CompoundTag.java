// Stand-in for the game's CompoundTag: named NBT values, kept as plain Java values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> keySet() { return values.keySet(); }

    public boolean isEmpty() { return values.isEmpty(); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    public void putLong(String key, long v) { values.put(key, v); }

    public void putString(String key, String v) { values.put(key, v); }

    public Tag put(String key, Tag tag) { return (Tag) values.put(key, tag); }

    private Optional<Number> number(String key) {
        return values.get(key) instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    public Optional<Boolean> getBoolean(String key) { return number(key).map(n -> n.byteValue() != 0); }

    public boolean getBooleanOr(String key, boolean def) { return getBoolean(key).orElse(def); }

    public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }

    public int getIntOr(String key, int def) { return getInt(key).orElse(def); }

    public Optional<Long> getLong(String key) { return number(key).map(Number::longValue); }

    public long getLongOr(String key, long def) { return getLong(key).orElse(def); }


    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public String getStringOr(String key, String def) { return getString(key).orElse(def); }

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        // Arrays are not Tags here, so the copy shares byte, int and long arrays with the
        // original, while the game's array tags clone them.
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    /**
     * Arrays compare by reference here, so equal array contents still make two tags unequal,
     * unlike the game's array tags.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    public ListTag getListOrEmpty(String key) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }

    public Optional<byte[]> getByteArray(String key) {
        return values.get(key) instanceof byte[] a ? Optional.of(a) : Optional.empty();
    }

    /** SNBT text, as TagParser reads it back. */
    @Override public String toString() { return TagParser.write(this); }
}
