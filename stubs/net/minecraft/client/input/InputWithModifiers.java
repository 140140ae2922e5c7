// Stand-in for the game's InputWithModifiers: an input event with its modifier keys.
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();

    default boolean hasShiftDown() { return (modifiers() & 1) != 0; }
}
