// Stand-in for the game's ContainerInput: the kind of click on a menu slot.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
