// Stand-in for the game's KeyEvent: a key press (GLFW key code).
package net.minecraft.client.input;

public record KeyEvent(int key, int modifiers) implements InputWithModifiers {
}
