/*
 * Registers four harmful mob effects while the class's static fields are initialized, each an
 * empty anonymous MobEffect carrying only a category and a color; the empty init() exists only to
 * force that load. Other code applies the returned holders, such as BurnManager with SULFUROSIS
 * and PlayerSnare with CONGELAMIENTO.
 */
package quamelor.cepa100;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Efectos de pociones del mod.
 */
public final class ModEffects {

    // Color de cada efecto.
    private static final int SULFUROSIS_COLOR = 0xE8D65A;        // amarillo
    private static final int CONGELAMIENTO_COLOR = 0x6E9BC4;     // azul hielo
    private static final int SULFURO_CALIENTE_COLOR = 0xE8541A;  // rojo anaranjado
    private static final int SANGRADO_COLOR = 0xA61C1C;          // carmesí

    /** Sulfurosis (perjudicial). */
    public static final Holder<MobEffect> SULFUROSIS = register("sulfurosis",
            new MobEffect(MobEffectCategory.HARMFUL, SULFUROSIS_COLOR) {});

    /** Congelamiento (perjudicial). */
    public static final Holder<MobEffect> CONGELAMIENTO = register("congelamiento",
            new MobEffect(MobEffectCategory.HARMFUL, CONGELAMIENTO_COLOR) {});

    /** Sulfuro caliente (perjudicial). */
    public static final Holder<MobEffect> SULFURO_CALIENTE = register("sulfuro_caliente",
            new MobEffect(MobEffectCategory.HARMFUL, SULFURO_CALIENTE_COLOR) {});

    /** Sangrado (perjudicial). */
    public static final Holder<MobEffect> SANGRADO = register("sangrado",
            new MobEffect(MobEffectCategory.HARMFUL, SANGRADO_COLOR) {});

    private ModEffects() {}

    /**
     * Builds the id in the extremo3 namespace, so "sangrado" becomes extremo3:sangrado. It returns
     * a holder for the registered effect, which is the form MobEffectInstance takes.
     */
    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
                Identifier.fromNamespaceAndPath("extremo3", name), effect);
    }

    /** Forzar la inicialización del registro de efectos. */
    public static void init() {}
}
