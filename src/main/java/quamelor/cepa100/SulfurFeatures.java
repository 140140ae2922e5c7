package quamelor.cepa100;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Registro de las features de generación de azufre. */
public final class SulfurFeatures {

    /** Feature de azufre potente. */
    public static final Feature<NoneFeatureConfiguration> POTENT_SULFUR =
            Registry.register(BuiltInRegistries.FEATURE,
                    Identifier.fromNamespaceAndPath("extremo3", "azufre_potente"),
                    new SulfurClusterFeature(NoneFeatureConfiguration.CODEC));

    /**
     * POTENT_SULFUR is registered as extremo3:azufre_potente when this class loads, and init()
     * only forces that load. The id must match what the worldgen data refers to.
     */
    private SulfurFeatures() {}

    /** Forzar la carga/inicialización de las features. */
    public static void init() {}
}
