// Stand-in for the game's ItemStack: an item, a count and the stack's own components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private final DataComponentMap components;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = item == null ? new DataComponentMap() : item.components().copy();
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    /** Adds the enchantment at that level. */
    public void enchant(net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment, int level) {
        net.minecraft.world.item.enchantment.EnchantmentHelper.updateEnchantments(this, m -> m.set(enchantment, level));
    }

    public boolean is(net.minecraft.tags.TagKey<Item> tag) {
        return !isEmpty() && tag.contains(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(getItem()));
    }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { setCount(count - n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /**
     * With no MAX_STACK_SIZE component this stub falls back to 64, unlike the game, which falls
     * back to 1.
     */
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 64); }

    public boolean isStackable() { return getMaxStackSize() > 1; }

    /** An empty stack has no components, as in the game. */
    public DataComponentMap getComponents() { return isEmpty() ? new DataComponentMap() : components; }

    public <T> T get(DataComponentType<? extends T> type) { return getComponents().get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) {
        T v = get(type);
        return v != null ? v : def;
    }

    public boolean has(DataComponentType<?> type) { return getComponents().has(type); }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = components.get(type);
        if (this != EMPTY) components.set(type, value);
        return old;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = copy();
        c.setCount(n);
        return c;
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }

    /** What this stack changed against its item's default components. */
    public net.minecraft.core.component.DataComponentPatch getComponentsPatch() {
        DataComponentMap added = new DataComponentMap();
        java.util.Set<DataComponentType<?>> removed = new java.util.HashSet<>();
        if (!isEmpty()) {
            java.util.Map<DataComponentType<?>, Object> defaults = item.components().values();
            components.values().forEach((type, value) -> {
                if (!java.util.Objects.equals(defaults.get(type), value)) added.values().put(type, value);
            });
            for (DataComponentType<?> type : defaults.keySet()) if (!components.has(type)) removed.add(type);
        }
        return new net.minecraft.core.component.DataComponentPatch(added, removed);
    }

    /** Item id, count and the changed components that have a codec, by type id; an empty stack is an empty map. */
    public static final com.mojang.serialization.Codec<ItemStack> OPTIONAL_CODEC = new com.mojang.serialization.Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> com.mojang.serialization.DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, ItemStack stack) {
            T map = ops.emptyMap();
            if (stack.isEmpty()) return com.mojang.serialization.DataResult.success(map);
            String id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            T withId = ops.mergeToMap(map, ops.createString("id"), ops.createString(id)).result().orElseThrow();
            java.util.Map<T, T> components = new java.util.LinkedHashMap<>();
            // Only added or changed components are written; a component the stack removed from its
            // item's defaults is dropped here, whereas the game writes each removal as the type id
            // with a '!' prefix.
            stack.getComponentsPatch().split().added().values().forEach((type, value) -> {
                net.minecraft.resources.Identifier key = net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (key != null && type.codec() != null) ((DataComponentType<Object>) type).codec().encodeStart(ops, value).result().ifPresent(v -> components.put(ops.createString(key.toString()), v));
            });
            if (!components.isEmpty()) withId = ops.mergeToMap(withId, ops.createString("components"), ops.createMap(components)).result().orElseThrow();
            return ops.mergeToMap(withId, ops.createString("count"), ops.createInt(stack.getCount()));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> com.mojang.serialization.DataResult<ItemStack> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            java.util.Optional<String> id = ops.get(input, "id").result().flatMap(v -> ops.getStringValue(v).result());
            if (id.isEmpty()) return com.mojang.serialization.DataResult.success(EMPTY);
            net.minecraft.resources.Identifier key = net.minecraft.resources.Identifier.tryParse(id.get());
            java.util.Optional<Item> found = key == null ? java.util.Optional.empty() : net.minecraft.core.registries.BuiltInRegistries.ITEM.getOptional(key);
            if (found.isEmpty()) return com.mojang.serialization.DataResult.error(() -> "Unknown item " + id.get());
            int count = ops.get(input, "count").result().flatMap(v -> ops.getNumberValue(v).result()).map(Number::intValue).orElse(1);
            ItemStack stack = new ItemStack(found.get(), count);
            // Entries with an unknown component type or a value that fails to parse are skipped
            // silently and the stack still loads, unlike the game's component codec, which fails
            // on such input.
            ops.get(input, "components").result().flatMap(c -> ops.getMapEntries(c).result()).ifPresent(entries -> entries.accept((k, v) -> ops.getStringValue(k).result()
                    .map(net.minecraft.resources.Identifier::tryParse).flatMap(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE::getOptional)
                    .filter(type -> type.codec() != null).ifPresent(type -> ((DataComponentType<Object>) type).codec().parse(ops, v).result().ifPresent(value -> stack.set((DataComponentType<Object>) type, value)))));
            return com.mojang.serialization.DataResult.success(stack);
        }
    };
}
