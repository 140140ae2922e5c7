// Stand-in for DataFixerUpper's Codec: turns a value into a serialized form and back.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) { return DataResult.success(ops.createString(input)); }

        @Override public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };

    default <S> Codec<S> xmap(java.util.function.Function<? super A, ? extends S> to, java.util.function.Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return self.encodeStart(ops, from.apply(input)); }

            @Override public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                // The inner parse error is dropped for a generic message here, whereas
                // DataFixerUpper keeps the original error.
                return self.parse(ops, input).result().<DataResult<S>>map(a -> DataResult.success(to.apply(a)))
                        .orElseGet(() -> DataResult.error(() -> "Cannot parse " + input));
            }
        };
    }

    default Codec<java.util.List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, java.util.List<A> input) {
                // An element that fails to encode throws NoSuchElementException here, whereas
                // DataFixerUpper returns an error result.
                return DataResult.success(ops.createList(input.stream().map(a -> self.encodeStart(ops, a).result().orElseThrow())));
            }

            @Override public <T> DataResult<java.util.List<A>> parse(DynamicOps<T> ops, T input) {
                java.util.Optional<java.util.stream.Stream<T>> items = ops.getStream(input).result();
                if (items.isEmpty()) return DataResult.error(() -> "Not a list: " + input);
                java.util.List<java.util.Optional<A>> parsed = items.get().map(t -> self.parse(ops, t).result()).toList();
                if (parsed.stream().anyMatch(java.util.Optional::isEmpty)) return DataResult.error(() -> "Bad element in " + input);
                return DataResult.success(parsed.stream().map(java.util.Optional::get).toList());
            }
        };
    }
}
