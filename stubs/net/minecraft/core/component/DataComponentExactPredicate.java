// Stand-in for the game's DataComponentExactPredicate: components a stack must hold with exactly these values.
package net.minecraft.core.component;

import java.util.Map;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public final class DataComponentExactPredicate {
    public static final DataComponentExactPredicate EMPTY = new DataComponentExactPredicate(new DataComponentMap());
    private final DataComponentMap expected;

    private DataComponentExactPredicate(DataComponentMap expected) { this.expected = expected; }

    public static DataComponentExactPredicate allOf(DataComponentMap map) { return new DataComponentExactPredicate(map.copy()); }

    public boolean test(ItemStack stack) {
        for (Map.Entry<DataComponentType<?>, Object> e : expected.values().entrySet()) {
            if (!Objects.equals(stack.getComponents().values().get(e.getKey()), e.getValue())) return false;
        }
        return true;
    }
}
