package quamelor.cepa100.components;

/**
 * One "vetas" entry of drops.json: a block id and how many tries (and how much weight) it gets.
 */
public record VeinEntry(String material, int count) {
}
