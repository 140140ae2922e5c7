// Stand-in for DataFixerUpper's DynamicOps: builds and reads one serialized form (here JSON).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    T emptyMap();

    DataResult<T> mergeToMap(T map, T key, T value);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<T> get(T input, String key);

    T createBoolean(boolean value);

    DataResult<Boolean> getBooleanValue(T input);

    T createList(java.util.stream.Stream<T> input);

    DataResult<java.util.stream.Stream<T>> getStream(T input);

    DataResult<java.util.function.Consumer<java.util.function.BiConsumer<T, T>>> getMapEntries(T input);

    default T createMap(java.util.Map<T, T> map) {
        T out = emptyMap();
        // Built by repeated mergeToMap, throwing when a merge fails; the real DynamicOps delegates
        // to its stream-based createMap.
        for (java.util.Map.Entry<T, T> e : map.entrySet()) out = mergeToMap(out, e.getKey(), e.getValue()).result().orElseThrow();
        return out;
    }
}
