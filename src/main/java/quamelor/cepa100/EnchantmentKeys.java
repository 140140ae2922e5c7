package quamelor.cepa100;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/** Claves de los encantamientos del mod (los datos están en el datapack). */
public final class EnchantmentKeys {

    /** Protección contra jugadores. */
    public static final ResourceKey<Enchantment> PVP_PROTECTION =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("extremo3", "pvp_proteccion"));

    /** Protección contra mobs. */
    public static final ResourceKey<Enchantment> PVE_PROTECTION =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("extremo3", "pve_proteccion"));

    /**
     * Only keys live here. The enchantments come from the datapack and may be absent from a
     * world's registry, so lookups must handle an empty result.
     */
    private EnchantmentKeys() {}
}
