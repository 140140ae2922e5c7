// Stand-in for the game's ItemEnchantments: enchantment levels held by an item stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    /** Enchantment id to level; reading looks the ids up in the RegistryOps' enchantment registry. */
    public static final Codec<ItemEnchantments> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemEnchantments input) {
            Map<T, T> map = new LinkedHashMap<>();
            input.levels.forEach((h, level) -> h.unwrapKey().ifPresent(k -> map.put(ops.createString(k.identifier().toString()), ops.createInt(level))));
            return DataResult.success(ops.createMap(map));
        }

        @Override public <T> DataResult<ItemEnchantments> parse(DynamicOps<T> ops, T input) {
            Optional<? extends HolderLookup.RegistryLookup<Enchantment>> lookup = ops instanceof RegistryOps<T> r ? r.lookupProvider().lookup(Registries.ENCHANTMENT) : Optional.empty();
            Optional<Consumer<BiConsumer<T, T>>> entries = ops.getMapEntries(input).result();
            if (lookup.isEmpty() || entries.isEmpty()) return DataResult.error(() -> "Cannot read enchantments " + input);
            Mutable out = new Mutable(EMPTY);
            // Unknown ids and non-string keys are dropped, a non-number level becomes 0 so set
            // drops the entry, and levels above 255 are cut to 255; the game's codec instead fails
            // on an unknown id or on a level outside 1 to 255.
            entries.get().accept((k, v) -> ops.getStringValue(k).result().flatMap(id -> lookup.get().get(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id))))
                    .ifPresent(h -> out.set(h, ops.getNumberValue(v).result().orElse(0).intValue())));
            return DataResult.success(out.toImmutable());
        }
    };

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = Map.copyOf(levels); }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }

    @Override public int hashCode() { return levels.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) { this.levels = new LinkedHashMap<>(from.levels); }

        /** Level 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, Math.min(level, 255));
        }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(levels); }
    }
}
