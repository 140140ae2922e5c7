package quamelor.cepa100;

import java.util.Optional;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public final class EmojiStripper {

    // Private Use Area de Unicode: rango de codepoints reservado para glifos
    // personalizados (no para texto normal). El Pattern se compila una sola
    // vez y se reutiliza.
    private static final Pattern PRIVATE_USE_PATTERN = Pattern.compile("[\uE000-\uF8FF]");
    
    private EmojiStripper() {
    }
    
    /**
     * Recorre el texto con {@code Component.visit} quitando unicamente los
     * codepoints de la Private Use Area de Unicode (U+E000-U+F8FF). Se conserva
     * intacto el resto del texto y sus estilos (color, bold, italic). Si el
     * texto no contiene ninguno, se devuelve el mismo componente.
     */
    public static Component stripEmoji(Component component) {
        String plain = component.getString();
        // Fast path: text with no private-use characters returns the same instance.
        if (!PRIVATE_USE_PATTERN.matcher(plain).find()) {
            return component;
        }

        MutableComponent result = Component.empty();
        component.visit((style, segment) -> {
            // Only the Basic Multilingual Plane range is matched. Supplementary private-use planes
            // are kept.
            String cleaned = PRIVATE_USE_PATTERN.matcher(segment).replaceAll("");
            // A segment that becomes empty is dropped along with its style.
            if (!cleaned.isEmpty()) {
                result.append(Component.literal(cleaned).setStyle(style));
            }
            // An empty Optional keeps the visit going over every segment.
            return Optional.empty();
        }, Style.EMPTY);
        return result;
    }
}
