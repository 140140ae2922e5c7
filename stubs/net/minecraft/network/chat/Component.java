// Stand-in for the game's Component: chat text built from literal or translatable parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    Style getStyle();

    List<Component> getSiblings();

    /** The text of this part alone (a literal's text, or a translation key resolved through Language). */
    String contentText();

    MutableComponent copy();

    /** The text laid out for drawing. */
    default net.minecraft.util.FormattedCharSequence getVisualOrderText() { return net.minecraft.util.FormattedCharSequence.forward(getString()); }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
