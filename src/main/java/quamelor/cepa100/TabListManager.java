/*
 * Sends every online player the player list's header and footer each second. Their text and colors
 * come from tablist.json in the world folder, which init reads. The tick handler re-reads the
 * static fields on every refresh, so values loaded after register take effect on the next second
 * without registering again. A missing file is created holding the defaults.
 */
package quamelor.cepa100;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.level.ServerPlayer;

import quamelor.cepa100.progress.SeasonManager;

/**
 * Personaliza el encabezado y el pie de la lista de jugadores (TAB): por
 * defecto el encabezado muestra "EXTR3MO" y el pie "Día {dia}". Se leen de
 * tablist.json en la carpeta del mundo; "{dia}" se sustituye por el día actual.
 */
public final class TabListManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Stays null until init runs; load and save both resolve against it.
     */
    private static Path file;
    private static String header = "EXTR3MO";
    private static int headerColor = 0xFF5555;
    private static String footer = "Día {dia}";
    private static int footerColor = 0xFFAA00;

    private TabListManager() {
    }

    public static void register() {
        // refresca el TAB cada segundo (20 ticks)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs only on ticks that are multiples of 20, so the packet goes out once per 20
            // server ticks rather than on every tick.
            if (server.getTickCount() % 20 != 0) {
                return;
            }
            Component headerComponent = Component.literal(header).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(headerColor)).withBold(true));
            // The day is substituted on every refresh, so the default "Día {dia}" on day 7 becomes
            // "Día 7".
            Component footerComponent = Component.literal(footer.replace("{dia}", String.valueOf(SeasonManager.getCurrentDay()))).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(footerColor)));
            // One packet is built per refresh and sent to all players, since its content does not
            // depend on the player.
            ClientboundTabListPacket packet = new ClientboundTabListPacket(headerComponent, footerComponent);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.connection.send(packet);
            }
        });
    }

    public static void init() {
        file = Cepa100.getCarpetaMundo().resolve("tablist.json");
        load();
    }

    private static void load() {
        // Defaults are restored first so that a key missing from the file falls back to its
        // default rather than to a value from an earlier load.
        header = "EXTR3MO";
        headerColor = 0xFF5555;
        footer = "Día {dia}";
        footerColor = 0xFFAA00;

        if (!Files.exists(file)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject data = GSON.fromJson(reader, JsonObject.class);
            // Gson returns null for an empty file, and in that case the defaults just set are
            // kept.
            if (data == null) {
                return;
            }
            if (data.has("encabezado")) {
                header = data.get("encabezado").getAsString();
            }
            if (data.has("encabezado_color")) {
                headerColor = parseColor(data.get("encabezado_color").getAsString(), headerColor);
            }
            if (data.has("pie")) {
                footer = data.get("pie").getAsString();
            }
            if (data.has("pie_color")) {
                footerColor = parseColor(data.get("pie_color").getAsString(), footerColor);
            }
        } catch (IOException | RuntimeException e) {
            // Fields assigned before a failing read keep their new values, and the rest keep their
            // defaults.
            Cepa100.LOGGER.warn("No se pudo leer tablist.json: {}", e.getMessage());
        }
    }

    private static int parseColor(String text, int fallback) {
        try {
            // A leading '#' is optional: "#FF5555" and "FF5555" both give 0xFF5555, while text
            // that is not hex, such as "red", returns the fallback.
            return Integer.parseInt(text.replace("#", ""), 16);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void save() {
        try {
            Files.createDirectories(file.getParent());
            JsonObject data = new JsonObject();
            data.addProperty("encabezado", header);
            // Written as six uppercase hex digits without '#', for example 0xFFAA00 becomes
            // "FFAA00", which parseColor reads back unchanged.
            data.addProperty("encabezado_color", String.format("%06X", headerColor));
            data.addProperty("pie", footer);
            data.addProperty("pie_color", String.format("%06X", footerColor));
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar tablist.json: {}", e.getMessage());
        }
    }
}
