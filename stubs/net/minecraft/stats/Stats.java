// Stand-in for the game's Stats: the statistic types and custom statistics the mod reads.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>("minecraft:custom");
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>("minecraft:crafted");
    public static final Identifier FISH_CAUGHT = Identifier.withDefaultNamespace("fish_caught");
}
