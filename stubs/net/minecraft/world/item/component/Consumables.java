// Stand-in for the game's Consumables: the default eating behaviour of foods.
package net.minecraft.world.item.component;

public final class Consumables {
    public static final Consumable DEFAULT_FOOD = new Consumable();
}
