/*
 * Builds one creative-mode tab and registers it in the built-in tab registry while the class's
 * static fields are initialized, so the empty init() only forces that class load. The tab's
 * contents come from a generator lambda that adds, in order, the mod's items in
 * ModItems.getItems() order, the strength potion, and enchanted books for the two enchantments
 * keyed in EnchantmentKeys. The books are looked up through the display parameters' registry
 * access; when that lookup or either enchantment is missing, the books are skipped and a warning
 * is logged.
 */
package quamelor.cepa100;

import java.util.Optional;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Pestaña creativa del mod con los ítems registrados en {@link ModItems}. */
public final class CreativeTabs {
    // Se crea y registra al cargar la clase.
    public static final CreativeModeTab EXTREMO_TAB = createTab();

    private CreativeTabs() {}

    /** Forzar la carga/inicialización de la pestaña. */
    public static void init() {}

    /**
     * Pestaña "Extremo 3". Primero los ítems del mod, luego la poción y, al final,
     * los libros encantados de PVP/PVE Protección. Se registra por código con
     * {@link FabricCreativeModeTab}.
     */
    private static CreativeModeTab createTab() {
        // Registry key extremo3:principal; the same key is passed to the final register call, so
        // changing it changes the tab's id.
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.fromNamespaceAndPath("extremo3", "principal"));
        // The icon is given as a supplier, so ModItems.modIcon is read when the supplier is called
        // rather than here.
        CreativeModeTab tab = FabricCreativeModeTab.builder()
                .title(Component.literal("Extremo 3"))
                .icon(() -> new ItemStack(ModItems.modIcon))
                .displayItems((displayParameters, output) -> {
                    // Ítems del mod.
                    for (Item item : ModItems.getItems()) output.accept(item);

                    // Poción al final de los ítems.
                    output.accept(PotionContents.createItemStack(Items.POTION, ModPotions.strengthPotion));

                    // Libros encantados de Protección contra jugadores/mobs, niveles I–IV.
                    Optional<? extends HolderLookup.RegistryLookup<Enchantment>> enchantments =
                            displayParameters.holders().lookup(Registries.ENCHANTMENT);
                    if (enchantments.isPresent()) {
                        Optional<Holder.Reference<Enchantment>> pvp =
                                enchantments.get().get(EnchantmentKeys.PVP_PROTECTION);
                        Optional<Holder.Reference<Enchantment>> pve =
                                enchantments.get().get(EnchantmentKeys.PVE_PROTECTION);
                        // Both enchantments must resolve; if only one is found, neither set of
                        // books is added.
                        if (pvp.isPresent() && pve.isPresent()) {
                            Holder.Reference<Enchantment> pvpHolder = pvp.get();
                            Holder.Reference<Enchantment> pveHolder = pve.get();
                            // Four passes add eight books in alternating order: protection against
                            // players I, against mobs I, then level II of each, and so on up to
                            // IV.
                            for (int level = 1; level <= 4; level++) {
                                // A copy of the loop variable is needed because the lambdas below
                                // can only capture effectively final locals.
                                final int lvl = level;
                                ItemStack pvpBook = new ItemStack(Items.ENCHANTED_BOOK);
                                EnchantmentHelper.updateEnchantments(pvpBook,
                                        m -> m.set(pvpHolder, lvl));
                                output.accept(pvpBook);

                                ItemStack pveBook = new ItemStack(Items.ENCHANTED_BOOK);
                                EnchantmentHelper.updateEnchantments(pveBook,
                                        m -> m.set(pveHolder, lvl));
                                output.accept(pveBook);
                            }
                        } else {
                            Cepa100.LOGGER.warn("No se encontraron los encantamientos pvp_proteccion/pve_proteccion (¿datapack del mod no activo en este mundo?) — se omiten de la pestaña creativa.");
                        }
                    } else {
                        Cepa100.LOGGER.warn("El registro de encantamientos no estaba disponible al construir la pestaña creativa — se omiten los libros de PVP/PVE Protección.");
                    }
                })
                .build();
        // register returns the tab it stored, and that tab becomes EXTREMO_TAB.
        return Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key, tab);
    }
}
