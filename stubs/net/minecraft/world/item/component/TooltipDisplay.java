// Stand-in for the game's TooltipDisplay: which components an item's tooltip leaves out.
package net.minecraft.world.item.component;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;

public record TooltipDisplay(Set<DataComponentType<?>> hiddenComponents) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(Set.of());

    public TooltipDisplay withHidden(DataComponentType<?> type, boolean hidden) {
        Set<DataComponentType<?>> set = new LinkedHashSet<>(hiddenComponents);
        if (hidden) set.add(type);
        else set.remove(type);
        // Set.copyOf gives no set order, unlike the game's record, whose hidden set keeps
        // insertion order.
        return new TooltipDisplay(Set.copyOf(set));
    }
}
