package quamelor.cepa100.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.ChatTheme;
import quamelor.cepa100.PlayerLives;

// Vidas en la lista de jugadores (TAB): conservamos el nombre/equipo y añadimos
// detrás el corazón y el número de vidas.
@Mixin(ServerPlayer.class)
public class TabListNombreMixin {

    private static final String ICONO_CORAZON = "\uE003";

    /**
     * Cancelling at HEAD replaces the vanilla tab name entirely. For example, a player with 3
     * lives shows as the name, a space, the heart and " 3".
     */
    @Inject(method = "getTabListDisplayName", at = @At("HEAD"), cancellable = true)
    private void extremo3$nombreConVidas(CallbackInfoReturnable<Component> cir) {
        ServerPlayer jugador = (ServerPlayer) (Object) this;

        // Empezamos con el nombre real, con el color de equipo si existe.
        MutableComponent nombre = jugador.getName().copy();
        PlayerTeam equipo = jugador.getTeam();
        if (equipo != null) {
            // withColor restyles nombre in place, so the lambda's return value can be dropped. A
            // team with no color leaves the default color.
            equipo.getColor().ifPresent(color -> nombre.withColor(color.textColor()));
        }

        // Corazón dorado seguido del número de vidas.
        MutableComponent sufijo = Component.literal(" ").setStyle(ChatTheme.LIFE_TEXT_STYLE)
                .append(Component.literal(ICONO_CORAZON).setStyle(ChatTheme.HEART_STYLE.withColor(TextColor.fromRgb(0xFFD700))))
                .append(Component.literal(" " + PlayerLives.getLives(jugador)).setStyle(ChatTheme.LIFE_TEXT_STYLE));

        cir.setReturnValue(nombre.copy().append(sufijo));
    }
}
