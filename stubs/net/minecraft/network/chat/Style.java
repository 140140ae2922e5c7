// Stand-in for the game's Style: immutable text formatting.
package net.minecraft.network.chat;

import java.util.Objects;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final FontDescription font;

    private Style(TextColor color, Boolean bold, Boolean italic, FontDescription font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    public TextColor getColor() { return color; }

    public FontDescription getFont() { return font; }

    public Style withColor(TextColor c) { return new Style(c, bold, italic, font); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }

    public Style withBold(Boolean b) { return new Style(color, b, italic, font); }

    public Style withItalic(Boolean i) { return new Style(color, bold, i, font); }

    public Style withFont(FontDescription f) { return new Style(color, bold, italic, f); }

    /** This style over {@code parent}: what this style leaves unset comes from the parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, font != null ? font : parent.font);
    }

    /** Writes the keys this style sets ("color" as #RRGGBB, "bold", "italic", "font") into a text's map. */
    <T> void encode(com.mojang.serialization.DynamicOps<T> ops, java.util.Map<T, T> map) {
        if (color != null) map.put(ops.createString("color"), ops.createString(color.toString()));
        if (bold != null) map.put(ops.createString("bold"), ops.createBoolean(bold));
        if (italic != null) map.put(ops.createString("italic"), ops.createBoolean(italic));
        if (font instanceof FontDescription.Resource r) map.put(ops.createString("font"), ops.createString(r.id().toString()));
    }

    static <T> Style decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
        java.util.function.Function<String, Boolean> flag = k -> ops.get(input, k).result().flatMap(v -> ops.getBooleanValue(v).result()).orElse(null);
        // The color is only read as "#" followed by hex digits. The game also accepts named
        // colors, which this stub misreads: "red" loses its first letter and parses as hex ED.
        return new Style(MutableComponent.string(ops, input, "color").map(c -> TextColor.fromRgb(Integer.parseInt(c.substring(1), 16))).orElse(null),
                flag.apply("bold"), flag.apply("italic"), MutableComponent.string(ops, input, "font")
                        .map(f -> (FontDescription) new FontDescription.Resource(net.minecraft.resources.Identifier.parse(f))).orElse(null));
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(font, s.font);
    }

    @Override public int hashCode() { return Objects.hash(color, bold, italic, font); }
}
