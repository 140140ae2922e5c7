package quamelor.cepa100.mixin;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.ChatTheme;

@Mixin(ChatType.Bound.class)
public class ChatFormatoMixin {
    // Rojo cálido para el nombre del jugador.
    private static final int ROJO_CALIDO_NOMBRE = 0xD62828;
    private static final int COLOR_CONECTOR = 0x808080;
    private static final int COLOR_MENSAJE_DEFECTO = 0xF0EAD6;  // blanco suave

    /**
     * Runs after vanilla decoration and replaces its result completely, so vanilla chat formatting
     * is discarded for plain chat.
     */
    @Inject(method = "decorate", at = @At("RETURN"), cancellable = true)
    private void extremo3$formatoPropio(Component content, CallbackInfoReturnable<Component> cir) {
        ChatType.Bound self = (ChatType.Bound) (Object) this;
        // Other chat types, such as emotes or private messages, keep vanilla formatting.
        if (!self.chatType().is(ChatType.CHAT)) return;

        // Quitar glifos de uso privado (rango U+E000-U+F8FF) del nombre.
        String nombreLimpio = self.name().getString().replaceAll("[\uE000-\uF8FF]", "");
        Component nombre = Component.literal(nombreLimpio)
            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(ROJO_CALIDO_NOMBRE)));

        MutableComponent conector = Component.literal(" ▶ ")
            .setStyle(ChatTheme.BASE_STYLE.withColor(TextColor.fromRgb(COLOR_CONECTOR)));

        // Si el mensaje llegó con un color propio, se respeta. Si llegó sin color,
        // se le asigna el color de mensaje por defecto y la fuente del tema.
        Component cuerpo;
        // Coloured content is kept as it is and also does not get the theme font.
        if (content.getStyle().getColor() != null) {
            cuerpo = content;
        } else {
            cuerpo = content.copy()
                .setStyle(content.getStyle()
                    .withFont(new FontDescription.Resource(ChatTheme.FONT_ID))
                    .withColor(TextColor.fromRgb(COLOR_MENSAJE_DEFECTO)));
        }

        // The result is: coloured name, grey arrow, then the message body.
        cir.setReturnValue(nombre.copy().append(conector).append(cuerpo));
    }
}
