// Stand-in for the game's DataComponentPatch: the components a stack sets or removes against its item's defaults.
package net.minecraft.core.component;

import java.util.Set;

public final class DataComponentPatch {
    private final DataComponentMap added;
    private final Set<DataComponentType<?>> removed;

    public DataComponentPatch(DataComponentMap added, Set<DataComponentType<?>> removed) {
        this.added = added;
        this.removed = Set.copyOf(removed);
    }

    public boolean isEmpty() { return added.values().isEmpty() && removed.isEmpty(); }

    public SplitResult split() { return new SplitResult(added); }

    public record SplitResult(DataComponentMap added) {}
}
