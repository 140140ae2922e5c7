// Stand-in for the game's StreamCodec: encodes a value to a buffer and decodes it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> unit(V value) {
        // Encoding writes nothing and ignores the value given; the game's unit codec throws
        // IllegalStateException when that value is not the fixed one.
        return of((buf, v) -> {}, buf -> value);
    }

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }

            @Override public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    /** A codec from an instance writer {@code (value, buf)} and a decoding constructor. */
    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> writer, Function<B, V> decoder) {
        return of((buf, v) -> writer.accept(v, buf), decoder);
    }

    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1,
                                                  Function<T1, V> factory) {
        return of((buf, v) -> c1.encode(buf, g1.apply(v)), buf -> factory.apply(c1.decode(buf)));
    }

    static <B, V, T1, T2> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1,
                                                      StreamCodec<? super B, T2> c2, Function<V, T2> g2,
                                                      BiFunction<T1, T2, V> factory) {
        return of((buf, v) -> { c1.encode(buf, g1.apply(v)); c2.encode(buf, g2.apply(v)); },
                buf -> factory.apply(c1.decode(buf), c2.decode(buf)));
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return of((buf, o) -> self.encode(buf, from.apply(o)), buf -> to.apply(self.decode(buf)));
    }
}
