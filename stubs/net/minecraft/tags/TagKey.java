// Stand-in for the game's TagKey: a named group of registry entries; the vanilla members the mod relies on are given where the tag is declared.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final Identifier location;
    private final Set<Identifier> members;

    private TagKey(ResourceKey<? extends Registry<T>> registry, Identifier location, Set<Identifier> members) {
        this.registry = registry;
        this.location = location;
        this.members = members;
    }

    static <T> TagKey<T> withMembers(ResourceKey<? extends Registry<T>> registry, String path, String... members) {
        return new TagKey<>(registry, Identifier.withDefaultNamespace(path),
                java.util.Arrays.stream(members).map(Identifier::withDefaultNamespace).collect(java.util.stream.Collectors.toUnmodifiableSet()));
    }

    /** Whether the registry entry of that id is in this tag. */
    public boolean contains(Identifier id) { return members.contains(id); }

    @Override public String toString() { return "TagKey[" + registry.identifier() + " / " + location + "]"; }
}
