// Stand-in for the game's DataComponentType: the key of one kind of item data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    @Override public String toString() { return name; }

    /** A mod's component kind. The stand-in keeps item data in memory, so the codecs are only type-checked. */
    public static final class Builder<T> {
        public Builder<T> persistent(com.mojang.serialization.Codec<T> codec) { return this; }

        public Builder<T> networkSynchronized(net.minecraft.network.codec.StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, T> streamCodec) {
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>("mod component"); }
    }
}
