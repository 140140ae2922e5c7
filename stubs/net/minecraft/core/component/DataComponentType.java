// Stand-in for the game's DataComponentType: the key of one kind of item data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;
    private final com.mojang.serialization.Codec<T> codec;

    public DataComponentType(String name) { this(name, null); }

    public DataComponentType(String name, com.mojang.serialization.Codec<T> codec) {
        this.name = name;
        this.codec = codec;
    }

    /** How a saved stack stores this kind; null for kinds that are never saved. */
    public com.mojang.serialization.Codec<T> codec() { return codec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    @Override public String toString() { return name; }

    /** A mod's component kind; the stand-in has no networking, so the stream codec is only type-checked. */
    public static final class Builder<T> {
        private com.mojang.serialization.Codec<T> codec;

        public Builder<T> persistent(com.mojang.serialization.Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(net.minecraft.network.codec.StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, T> streamCodec) {
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>("mod component", codec); }
    }
}
