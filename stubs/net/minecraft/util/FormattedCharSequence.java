// Stand-in for the game's FormattedCharSequence: a line of text laid out for drawing, kept as its plain string.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String plainText();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
