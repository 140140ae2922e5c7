// Stand-in for the game's RegistryOps: DynamicOps given a registry lookup (stored enchantments read their holders through it).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookupProvider;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        this.delegate = delegate;
        this.lookupProvider = lookupProvider;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate, lookupProvider);
    }

    public HolderLookup.Provider lookupProvider() { return lookupProvider; }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createInt(int value) { return delegate.createInt(value); }

    @Override public T emptyMap() { return delegate.emptyMap(); }

    @Override public DataResult<T> mergeToMap(T map, T key, T value) { return delegate.mergeToMap(map, key, value); }

    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    @Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    @Override public DataResult<T> get(T input, String key) { return delegate.get(input, key); }

    @Override public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    @Override public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    @Override public T createList(java.util.stream.Stream<T> input) { return delegate.createList(input); }

    @Override public DataResult<java.util.stream.Stream<T>> getStream(T input) { return delegate.getStream(input); }

    @Override public DataResult<java.util.function.Consumer<java.util.function.BiConsumer<T, T>>> getMapEntries(T input) { return delegate.getMapEntries(input); }
}
