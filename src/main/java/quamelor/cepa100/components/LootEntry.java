package quamelor.cepa100.components;

/**
 * One "loot" entry of drops.json. {@code probability} is a relative weight; enchantment and
 * potion may be null.
 */
public record LootEntry(String item, double probability, int minAmount, int maxAmount,
		String enchantment, int enchantLevel, String potion) {
}
