// Stand-in for the game's EquipmentSlot, with the player inventory index of each slot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    private final int inventoryIndex;

    EquipmentSlot(int inventoryIndex) { this.inventoryIndex = inventoryIndex; }

    public int inventoryIndex() { return inventoryIndex; }

    public boolean isArmor() { return inventoryIndex >= 36 && inventoryIndex <= 39; }
}
