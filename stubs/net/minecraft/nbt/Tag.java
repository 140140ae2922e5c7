// Stand-in for the game's NBT Tag: a value in a compound or a list.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
