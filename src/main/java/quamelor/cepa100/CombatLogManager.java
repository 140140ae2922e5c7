package quamelor.cepa100;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sistema de CombatLog: si un jugador se desconecta dentro de los segundos
 * posteriores a haber recibido o infligido daño a otro jugador, muere
 * al desconectarse y se anuncia al resto del servidor.
 */
public final class CombatLogManager {

    /**
     * Name of this manager's section inside config.json.
     */
    private static final String SETTINGS_KEY = "combatlog";
    /** Segundos de combate por defecto. */
    private static final int DEFAULT_COMBAT_SECONDS = 32;

    /** ¿El sistema está activo? */
    private static boolean enabled = true;
    /** Segundos que un jugador se considera "en combate" tras un golpe. */
    private static int combatSeconds = DEFAULT_COMBAT_SECONDS;
    /** Último instante (ms) en que el jugador estuvo involucrado en un combate PvP. */
    private static final Map<UUID, Long> lastDamageTimes = new HashMap<>();
    /** Jugadores que, en el último chequeo periódico, estaban en combate. */
    private static final Set<UUID> inCombatPlayers = new HashSet<>();

    private CombatLogManager() {}

    /** Carga la configuración guardada. */
    public static void init() {
        loadSettings();
    }

    /**
     * Adds four server listeners. Call it once, because every call registers another full set.
     */
    public static void registerEvents() {
        // Se registra al dañar a un jugador por otro jugador, en cualquier
        // dirección, para marcar a ambos como "en combate".
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            // Only player-on-player damage counts. Damage from mobs or the environment leaves both
            // timestamps untouched.
            if (!(entity instanceof ServerPlayer victim)) return;
            if (!(source.getEntity() instanceof ServerPlayer attacker)) return;
            long now = System.currentTimeMillis();
            // Both sides get the same timestamp, so attacker and victim leave combat together
            // unless one of them is hit again.
            lastDamageTimes.put(victim.getUUID(), now);
            lastDamageTimes.put(attacker.getUUID(), now);
        });

        // Morir (también al desconectarse en combate) termina el combate, así volver a entrar y
        // salir no lo mata otra vez.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> lastDamageTimes.remove(entity.getUUID()));

        // Si se desconecta MIENTRAS está en combate, muere instantáneamente.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer leaving = handler.getPlayer();
            // The check reads the live timestamp, not the once-per-second snapshot in
            // inCombatPlayers, so a disconnect right after a hit still counts.
            if (enabled && isInCombat(leaving.getUUID())) {
                killDisconnected(server, leaving);
            }
            // Cleared on every disconnect so a rejoining player has no pending end-of-combat
            // notice.
            inCombatPlayers.remove(leaving.getUUID());
        });

        // Controla las transiciones de combate (avisar al terminar) una vez por segundo.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs on every 20th tick, about once per second at the normal 20 ticks per second.
            if (server.getTickCount() % 20 != 0) return;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                UUID id = player.getUUID();
                boolean inCombat = isInCombat(id);
                // remove returns true only if the player was tracked, so the notice is sent once
                // per combat, on the first check after it ends.
                if (!inCombat && inCombatPlayers.remove(id)) {
                    player.sendSystemMessage(Component.literal("Ya no estás en combate.")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x55FF55)).withItalic(false)));
                } else if (inCombat) {
                    inCombatPlayers.add(id);
                }
            }
        });
    }

    private static boolean isInCombat(UUID id) {
        Long last = lastDamageTimes.get(id);
        // The long keeps seconds*1000 from overflowing int. The bound is inclusive: with 32 s, a
        // hit at t ms still counts at t+32000.
        return last != null && System.currentTimeMillis() - last <= (combatSeconds * 1000L);
    }

    /** Indica si el jugador está actualmente en combate PvP. */
    public static boolean isInCombat(ServerPlayer player) {
        return isInCombat(player.getUUID());
    }

    private static void killDisconnected(MinecraftServer server, ServerPlayer player) {
        Component message = Component.literal(player.getGameProfile().name()
                        + " ha muerto por desconectarse en combate.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xD62828)).withBold(true));
        for (ServerPlayer other : server.getPlayerList().getPlayers()) {
            // The leaving player is left out of the announcement.
            if (other != player) {
                other.sendSystemMessage(message);
            }
        }
        // Float.MAX_VALUE as damage so the hit kills regardless of remaining health.
        player.hurtServer((ServerLevel) player.level(), player.level().damageSources().genericKill(), Float.MAX_VALUE);
    }

    public static boolean getEnabled() { return enabled; }

    /**
     * Activa o desactiva el sistema de CombatLog y guarda el cambio.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        saveSettings();
    }

    /** Segundos que dura la entrada/permanencia en combate. */
    public static int getCombatSeconds() {
        return combatSeconds;
    }

    private static void loadSettings() {
        JsonObject obj = ConfigStore.getSection(SETTINGS_KEY);
        // An empty section means first run: the defaults are written and the in-memory values stay
        // as initialised.
        if (obj.entrySet().isEmpty()) {
            saveSettings(); // Primera vez: guarda los valores por defecto.
            return;
        }
        if (obj.has("activado")) {
            enabled = obj.get("activado").getAsBoolean();
        }
        if (obj.has("duracion_combate_segundos")) {
            // Values below 1 are raised to 1 second.
            combatSeconds = Math.max(1, obj.get("duracion_combate_segundos").getAsInt());
        }
    }

    private static void saveSettings() {
        // Writes into the shared section object, then saves the whole config file.
        JsonObject obj = ConfigStore.getSection(SETTINGS_KEY);
        obj.addProperty("activado", enabled);
        obj.addProperty("duracion_combate_segundos", combatSeconds);
        ConfigStore.save();
    }
}
