package quamelor.cepa100.components;

/**
 * A drop event zone: a square of half-width {@code radius} around the center column.
 */
public record DropZone(String name, int centerX, int centerZ, int radius) {
}
