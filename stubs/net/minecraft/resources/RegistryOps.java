// Stand-in for the game's RegistryOps: DynamicOps given a registry lookup (no codec here needs the lookup).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) { this.delegate = delegate; }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate);
    }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createInt(int value) { return delegate.createInt(value); }

    @Override public T emptyMap() { return delegate.emptyMap(); }

    @Override public DataResult<T> mergeToMap(T map, T key, T value) { return delegate.mergeToMap(map, key, value); }

    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    @Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    @Override public DataResult<T> get(T input, String key) { return delegate.get(input, key); }
}
