// Stand-in for the game's PotionContents: the potion a bottle (or a splash potion) holds.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Optional<Holder<Potion>> potion) {
    /** The potion's id ("" for none). */
    public static final com.mojang.serialization.Codec<PotionContents> CODEC = com.mojang.serialization.Codec.STRING.xmap(
            id -> new PotionContents(Optional.ofNullable(net.minecraft.resources.Identifier.tryParse(id))
                    .flatMap(net.minecraft.core.registries.BuiltInRegistries.POTION::get).map(h -> (Holder<Potion>) h)),
            p -> p.potion().flatMap(Holder::unwrapKey).map(k -> k.identifier().toString()).orElse(""));

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }

    public boolean is(Holder<Potion> other) { return potion.isPresent() && potion.get().value() == other.value(); }

    /**
     * Only the potion's own effects are returned, whereas the game's PotionContents also carries
     * custom effects, a custom colour and a custom name.
     */
    public List<MobEffectInstance> getAllEffects() { return potion.map(p -> p.value().getEffects()).orElse(List.of()); }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
