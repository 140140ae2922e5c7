// Stand-in for the game's Style: immutable text formatting.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final FontDescription font;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  FontDescription font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.font = font;
    }

    public TextColor getColor() { return color; }

    public boolean isBold() { return Boolean.TRUE.equals(bold); }

    public boolean isItalic() { return Boolean.TRUE.equals(italic); }

    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }

    public boolean isStrikethrough() { return Boolean.TRUE.equals(strikethrough); }

    public FontDescription getFont() { return font; }

    public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, font); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }



    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, font); }

    public Style withItalic(Boolean i) { return new Style(color, bold, i, underlined, strikethrough, font); }

    public Style withUnderlined(Boolean u) { return new Style(color, bold, italic, u, strikethrough, font); }

    public Style withStrikethrough(Boolean s) { return new Style(color, bold, italic, underlined, s, font); }

    public Style withFont(FontDescription f) { return new Style(color, bold, italic, underlined, strikethrough, f); }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough, font != null ? font : parent.font);
    }

    public Style apply(UnaryOperator<Style> op) { return op.apply(this); }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(color, s.color) && java.util.Objects.equals(bold, s.bold)
                && java.util.Objects.equals(italic, s.italic) && java.util.Objects.equals(underlined, s.underlined)
                && java.util.Objects.equals(strikethrough, s.strikethrough) && java.util.Objects.equals(font, s.font);
    }

    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, font); }
}
