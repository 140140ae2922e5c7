package quamelor.cepa100.client;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import quamelor.cepa100.ModItems;

/**
 * Agrega una linea con el tiempo restante cuando el jugador esta viendo
 * un {@code homeFruit} que esta en cooldown.
 */
public final class CooldownTooltip {
    // Rojo claro.
    private static final int COLOR = 0xFF5555;

    private CooldownTooltip() {}

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, tooltipFlag, lines) -> {
            if (!stack.is(ModItems.homeFruit)) return;

            LocalPlayer player = Minecraft.getInstance().player;
            // Nothing is added without a local player or when this stack is not on cooldown.
            if (player == null || !player.getCooldowns().isOnCooldown(stack)) return;

            // Duracion completa del cooldown, en ticks
            int maxTicks = 36000;
            float percent = player.getCooldowns().getCooldownPercent(stack, 0.0f);
            // percent is the fraction still remaining. For example, 0.5 gives 18000 ticks, which
            // is 900 seconds, shown as "15:00".
            int totalSeconds = Math.round(percent * maxTicks / 20.0f);
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            // The line is inserted at index min(1, size), so an empty list receives it at index 0
            // instead of throwing.
            MutableComponent line = Component.literal(String.format("Te quedan %d:%02d para poder usar este objeto.", minutes, seconds))
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(COLOR)).withItalic(false));
            // Insertado en la segunda linea (debajo del nombre del objeto)
            lines.add(Math.min(1, lines.size()), line);
        });
    }
}
