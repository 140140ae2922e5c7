/*
 * Registers two custom potions under the "extremo3" namespace and hides the first one from a
 * creative tab. Both potions are registered in static field initializers, so they are created the
 * first time anything in the class is used. removeFilteredPotions only installs a tab callback.
 * That callback finds the hidden potion by comparing each stack's potion contents with the stored
 * holder.
 */
package quamelor.cepa100;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

public final class ModPotions {

    /**
     * 600 ticks is 30 seconds at 20 ticks per second, and amplifier 2 is Strength III.
     */
    private static final int POTION_DURATION_TICKS = 600;

    public static final Holder<Potion> strengthPotion = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath("extremo3", "fuerza_vampirica"),
            new Potion("fuerza_vampirica", new MobEffectInstance(MobEffects.STRENGTH, POTION_DURATION_TICKS, 2))
    );

    public static final Holder<Potion> totemPotion = Registry.registerForHolder(
            BuiltInRegistries.POTION,
            Identifier.fromNamespaceAndPath("extremo3", "totem_liquido"),
            new Potion("totem_liquido",
                    new MobEffectInstance(MobEffects.REGENERATION, 900, 1),
                    new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0),
                    new MobEffectInstance(MobEffects.ABSORPTION, 100, 1))
    );

    private ModPotions() {}

    /**
     * Hides the strength potion from the food and drinks creative tab, where the game lists potions. It must be removed from both
     * the display list and the search list, or it still shows up in search. The potion stays
     * registered.
     */
    public static void removeFilteredPotions() {
        CreativeModeTabEvents.modifyOutputEvent(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("food_and_drinks"))
        ).register((FabricCreativeModeTabOutput output) -> {
            output.getDisplayStacks().removeIf(ModPotions::isStrengthPotion);
            output.getSearchTabStacks().removeIf(ModPotions::isStrengthPotion);
        });
    }

    private static boolean isStrengthPotion(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        // A stack without a potion-contents component returns null and is kept, so only potions
        // that hold exactly this potion are removed.
        return contents != null && contents.is(strengthPotion);
    }
}
