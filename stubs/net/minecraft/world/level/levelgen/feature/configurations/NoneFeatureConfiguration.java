// Stand-in for the game's NoneFeatureConfiguration: a feature with no settings.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();

    /** Written as an empty object, read back as the one instance. */
    public static final Codec<NoneFeatureConfiguration> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, NoneFeatureConfiguration input) { return DataResult.success(ops.emptyMap()); }

        @Override public <T> DataResult<NoneFeatureConfiguration> parse(DynamicOps<T> ops, T input) { return DataResult.success(INSTANCE); }
    };

    private NoneFeatureConfiguration() {}
}
