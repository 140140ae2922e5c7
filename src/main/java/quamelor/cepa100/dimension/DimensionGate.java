/*
 * Decides whether a player may be in the Nether or the End. The Nether stays closed until the
 * season reaches a minimum day, and the End stays closed until a flag is set. Both values are
 * loaded from and written back to the "dimensiones" config section. A denied player gets a chat
 * notice, at most once every three seconds.
 */
package quamelor.cepa100.dimension;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import quamelor.cepa100.ConfigStore;
import quamelor.cepa100.progress.SeasonManager;

/** Bloqueos de Nether y End. Se persiste en la sección "dimensiones" de la configuración. */
public final class DimensionGate {

    /**
     * Default used until loadConfig reads "nether_dia_minimo". With 3, days 1 and 2 are blocked
     * and day 3 is allowed.
     */
    private static int netherMinDay = 3;
    private static boolean endUnlocked = false;

    /**
     * Holds the last time each player was sent a denial notice. It is only read and written inside
     * sendDenial.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MILLIS = 3000L;

    private DimensionGate() {}

    public static void init() { loadConfig(); }

    public static int getNetherMinDay() { return netherMinDay; }
    public static boolean isEndUnlocked() { return endUnlocked; }
    /**
     * Writes the config right away, so the new End state survives a restart without any further
     * call.
     */
    public static void setEndUnlocked(boolean unlocked) { endUnlocked = unlocked; saveConfig(); }

    /** Devuelve true si la dimension está bloqueada para el jugador (y manda un mensajito). */
    public static boolean isDimensionBlocked(ServerPlayer player, ServerLevel level) {
        ResourceKey<Level> id = level.dimension();

        // Compares with a strict less-than. With netherMinDay 3, current day 2 is blocked and day
        // 3 passes.
        if (id.equals(Level.NETHER) && SeasonManager.getCurrentDay() < netherMinDay) {
            sendDenial(player, "El Nether está cerrado hasta el día " + netherMinDay + " (hoy es el día " + SeasonManager.getCurrentDay() + ").");
            return true;
        }
        if (id.equals(Level.END) && !endUnlocked) {
            sendDenial(player, "El End está cerrado en este servidor.");
            return true;
        }
        return false;
    }

    private static void sendDenial(ServerPlayer player, String text) {
        long now = System.currentTimeMillis();
        Long last = cooldowns.get(player.getUUID());
        // Only the notice is throttled; the caller still gets true. Example: a notice at 1000 ms
        // means another at 3500 ms is skipped (2500 < 3000), and one at 4000 ms is sent.
        if (last != null && now - last < COOLDOWN_MILLIS) {
            return;
        }
        cooldowns.put(player.getUUID(), now);
        player.sendSystemMessage(Component.literal("\uD83D\uDD12 ")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555)).withBold(true))
                .append(Component.literal(text).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35)))));
    }

    private static void loadConfig() {
        JsonObject sec = ConfigStore.getSection("dimensiones");
        // An empty section means it was never written, so the current defaults are saved to seed
        // it.
        if (sec.entrySet().isEmpty()) {
            saveConfig();
            return;
        }
        // A missing key leaves the field at its current value, so a partial section falls back to
        // the defaults.
        if (sec.has("nether_dia_minimo")) netherMinDay = sec.get("nether_dia_minimo").getAsInt();
        if (sec.has("end_desbloqueado")) endUnlocked = sec.get("end_desbloqueado").getAsBoolean();
    }

    /**
     * Writes both keys into the section returned by ConfigStore.getSection, then asks ConfigStore
     * to save.
     */
    private static void saveConfig() {
        JsonObject sec = ConfigStore.getSection("dimensiones");
        sec.addProperty("nether_dia_minimo", netherMinDay);
        sec.addProperty("end_desbloqueado", endUnlocked);
        ConfigStore.save();
    }
}
