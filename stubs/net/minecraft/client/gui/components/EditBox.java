// Stand-in for the game's EditBox: a one-line text field (typing appends, Backspace deletes the last character).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setBordered(boolean bordered) {}

    public void setTextColor(int color) {}

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /**
     * Text always lands at the end here, with no cursor or selection, and the section sign is
     * kept, unlike the game's box.
     */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        text.codePoints().filter(c -> c >= 32 && c != 127).forEach(allowed::appendCodePoint);
        setValue(value + allowed);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused()) return false;
        insertText(Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled here, deleting the last character; the game's box also handles
        // arrows, Delete, Home, End and clipboard keys.
        if (!isFocused() || event.key() != 259) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return isMouseOver(event.x(), event.y()); }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.text(font, value, getX(), getY(), -1, true);
        else if (hint != null && !isFocused()) graphics.text(font, hint, getX(), getY(), -1, false);
    }
}
