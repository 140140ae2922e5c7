package quamelor.cepa100.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * Helper de texto con degradado, colores por marcadores "&lt;#RRGGBB&gt;" y una
 * paleta de colores claros.
 */
public final class GradientText {

    /** &lt;#RRGGBB&gt; embebido en el texto (p. ej. "Que esperas, &lt;#FF0000&gt;CORDERO&lt;#FFFFFF&gt;"). */
    private static final Pattern HEX_PATTERN = Pattern.compile("<#([0-9A-Fa-f]{6})>");
    /** Marcador de CUALQUIER tipo ("<...>"), para limpiarlo del texto. */
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");

    private GradientText() {}

    /** Degradado suave de {@code from} a {@code to} letra a letra. */
    public static Component gradient(String text, int from, int to) {
        int fr = from >> 16 & 0xFF, fg = from >> 8 & 0xFF, fb = from & 0xFF;
        int tr = to >> 16 & 0xFF, tg = to >> 8 & 0xFF, tb = to & 0xFF;
        // Empty text gives an empty component.
        MutableComponent out = Component.empty();
        // Text of 0 or 1 characters still gives a divisor of 1, and the last character gets t = 1
        // exactly. For example, "abc" uses t = 0, 0.5 and 1.
        int n = Math.max(1, text.length() - 1);
        for (int i = 0; i < text.length(); i++) {
            float t = (float) i / n;
            // The cast truncates. For example, 0 to 255 at t = 0.5 gives 127.
            int r = (int) (fr + (tr - fr) * t);
            int g = (int) (fg + (tg - fg) * t);
            int b = (int) (fb + (tb - fb) * t);
            Style s = Style.EMPTY.withColor(TextColor.fromRgb(r << 16 | g << 8 | b));
            out.append(Component.literal(String.valueOf(text.charAt(i))).withStyle(s));
        }
        return out;
    }

    /**
     * Degradado "sombreado": del color base hacia una versión oscurecida
     * (55 % de cada canal) del mismo color.
     */
    public static Component shadedGradient(String text, int base) {
        int r = (base >> 16 & 0xFF), g = (base >> 8 & 0xFF), b = (base & 0xFF);
        // For example, base 0xFFAA00 gives channels 140, 93 and 0, which is 0x8C5D00.
        int dark = ((int) (r * 0.55f) << 16) | ((int) (g * 0.55f) << 8) | (int) (b * 0.55f);
        return gradient(text, base, dark);
    }

    /**
     * Texto con marcadores "&lt;#RRGGBB&gt;" embebidos: cada trozo se pinta de un
     * color liso, el del último marcador ({@code defaultColor} antes del primero).
     * El marcador NO se pinta, solo sirve de separador.
     */
    public static Component gradientMarked(String text, int defaultColor) {
        MutableComponent out = Component.empty();
        Matcher m = HEX_PATTERN.matcher(text);
        int cursor = 0;
        int current = defaultColor;
        while (m.find()) {
            // A leading marker or two markers in a row produce no empty piece.
            if (m.start() > cursor) {
                out.append(coloredLiteral(text.substring(cursor, m.start()), current));
            }
            // hex del marcador -> alfa completo
            current = 0xFF000000 | Integer.parseInt(m.group(1), 16);
            cursor = m.end();
        }
        if (cursor < text.length()) {
            out.append(coloredLiteral(text.substring(cursor), current));
        }
        return out;
    }

    private static Component coloredLiteral(String text, int rgba) {
        // Por si queda algún marcador de tipo distinto: se limpia.
        String clean = TAG_PATTERN.matcher(text).replaceAll("");
        return Component.literal(clean).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgba & 0xFFFFFF)));
    }

    // --- Paleta de colores claros ---
    public static final int SOFT_LAVENDER = 0x9B94D6;
    public static final int SOFT_MAUVE    = 0xBBB3BC;
    public static final int PALE_YELLOW   = 0xFFFF55;
    public static final int GOLD          = 0xFFAA00;
    public static final int ORCHID        = 0xAA55CC;
}
