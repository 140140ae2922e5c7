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
}
