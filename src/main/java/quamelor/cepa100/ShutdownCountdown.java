package quamelor.cepa100;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import quamelor.cepa100.network.CountdownPacket;
import quamelor.cepa100.missions.MissionManager;
import quamelor.cepa100.progress.SeasonManager;
import quamelor.cepa100.spawn.ShutdownBroadcaster;

/**
 * Cuenta regresiva previa al cierre diario del servidor. Todo el control del
 * tiempo usa el tick del servidor, no relojes de sistema.
 *
 * Flujo:
 *   1) {@link #startCountdown} guarda el tick exacto de fin (ahora + minutos*60*20).
 *   2) {@link #tick} cada segundo, en los últimos 15 minutos, envía un
 *      {@link CountdownPacket} a todos los jugadores para pintar el contador en el HUD.
 *   3) Cuando se alcanza el fin, muestra el mensaje final y, pasados
 *      ANNOUNCE_DELAY_TICKS, llama a server.halt(false).
 */
public final class ShutdownCountdown {
    /**
     * 100 ticks, or 5 seconds, pass between the end messages and the halt.
     */
    private static final int ANNOUNCE_DELAY_TICKS = 100;
    /**
     * 900 seconds is 15 minutes. Nothing is sent to clients while more time than this remains.
     */
    private static final int COUNTDOWN_SECONDS = 900;

    private static final int GOLD_COLOR = 16766720;
    private static final int GRAY_COLOR = 7064439;

    /**
     * -1 means inactive for both fields. Only one of them is non-negative at a time.
     */
    private static long endTick = -1L;
    private static long haltTick = -1L;

    private ShutdownCountdown() {
    }

    /** Registra el tick listener que actualiza la cuenta regresiva cada tick. */
    public static void registerTicker() {
        ServerTickEvents.END_SERVER_TICK.register(ShutdownCountdown::tick);
    }

    /** Arranca la cuenta regresiva con la duración indicada en minutos. */
    public static void startCountdown(MinecraftServer server, int minutes) {
        // The long arithmetic avoids int overflow. For example, 10 minutes gives now + 12000
        // ticks. Resetting haltTick also drops a halt that is still pending from an earlier
        // countdown. With 0 minutes, the end fires on the next tick.
        endTick = server.getTickCount() + (minutes * 60L * 20L);
        haltTick = -1L;
    }

    /** Cancela una cuenta regresiva en curso y limpia el HUD de los jugadores. */
    public static void cancelCountdown(MinecraftServer server) {
        // Resetting haltTick here also stops a pending halt during the announce phase.
        endTick = -1L;
        haltTick = -1L;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, new CountdownPacket(-1));
        }
    }

    /**
     * This is false during the announce phase, because endTick is cleared before haltTick is set.
     */
    public static boolean isCountingDown() {
        return endTick >= 0;
    }

    /** Tick del contador: envía el tiempo restante y, al llegar a cero, cierra el servidor. */
    private static void tick(MinecraftServer server) {
        // Segunda fase: ya anunciamos el cierre, solo esperamos a que pase ANNOUNCE_DELAY_TICKS.
        if (haltTick >= 0) {
            if (server.getTickCount() >= haltTick) {
                // The missed-day punishment uses the current day, so it has to run before nextDay
                // advances it.
                MissionManager.punishMissedDay(server, SeasonManager.getCurrentDay());
                SeasonManager.nextDay();
                server.halt(false);
            }
            return;
        }
        if (endTick < 0) {
            return;
        }
        // Integer division truncates. With 19 ticks left, remaining is 0, so the end fires up to
        // 19 ticks before endTick.
        long remaining = (endTick - server.getTickCount()) / 20L;
        if (remaining <= 0) {
            // Clearing endTick before setting haltTick makes this branch run only once.
            endTick = -1L;
            ShutdownBroadcaster.onShutdown(server);
            broadcastEndMessages(server);
            haltTick = server.getTickCount() + ANNOUNCE_DELAY_TICKS;
            return;
        }
        // Faltan 15 minutos o menos
        if (remaining <= COUNTDOWN_SECONDS && server.getTickCount() % 20 == 0) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ServerPlayNetworking.send(player, new CountdownPacket((int) remaining));
            }
        }
    }

    /**
     * Notifica el cierre a todos los jugadores (título, subtítulo, sonido y chat)
     * justo antes de que el servidor se detenga realmente.
     */
    private static void broadcastEndMessages(MinecraftServer server) {
        MutableComponent title = Component.literal("¡Día " + SeasonManager.getCurrentDay() + " completado!")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(GOLD_COLOR)).withBold(true));
        MutableComponent subtitle = Component.literal("¡Enhorabuena a todos! Nos vemos en la próxima.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(GRAY_COLOR)));
        MutableComponent chat = Component.literal("El servidor se detendrá en unos segundos. ¡Gracias por jugar hoy!")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(GRAY_COLOR)));

        Holder<SoundEvent> levelUpSound = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.PLAYER_LEVELUP);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Fade in 4, stay 60, and fade out 15 ticks. The subtitle is sent before the title
            // because the title packet is what shows both.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(4, 60, 15));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSoundEntityPacket(levelUpSound, SoundSource.MASTER, player, 1.0F, 1.0F, player.getRandom().nextLong()));
            player.sendSystemMessage(chat);
        }
    }
}
