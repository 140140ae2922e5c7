/*
 * Tracks a danger level for each player that rises with kills and expires after a configurable
 * number of hours, along with a lifetime kill count. Three static maps keyed by UUID hold the
 * level, the expiry time in epoch milliseconds and the kills. Every call to setLevel or onKill
 * rewrites the whole JSON save file in the world folder. loadConfig sets that file path, so it
 * must run before any save. A tick listener clears levels that have expired, and each level
 * selects a name, a money-loss percent, a color and an icon.
 */
package quamelor.cepa100;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerDanger {

    public static final String[] levelNames = {"Blanco", "Amarillo", "Naranja", "Rojo"};
    /**
     * This is 3, because there are four names. onKill stops at this level and setLevel clamps to
     * it, so a level can index both arrays.
     */
    private static final int maxLevel = PlayerDanger.levelNames.length - 1;
    private static int durationHours = 24;
    /**
     * The index is the level: 0% at level 0, rising to 20% at level 3.
     */
    private static int[] moneyLossPercents = {0, 5, 10, 20};

    private static Path saveFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Map<UUID, Integer> levels      = new HashMap<>();
    private static final Map<UUID, Long>    expiries    = new HashMap<>();
    private static final Map<UUID, Integer> killCounts  = new HashMap<>();

    private PlayerDanger() {}

    public static void loadConfig() {
        JsonObject section = ConfigStore.getSection("peligrosidad");

        // An empty section means the config has no values yet, so the defaults are written out.
        // Otherwise only the keys that are present override the defaults.
        if (section.entrySet().isEmpty()) {
            saveConfig();
        } else {
            if (section.has("duracion_horas")) {
                durationHours = Math.max(1, section.get("duracion_horas").getAsInt());
            }
            if (section.has("porcentaje_dinero_perdido_por_nivel")) {
                JsonArray arr = section.getAsJsonArray("porcentaje_dinero_perdido_por_nivel");
                // The array always has four slots. A shorter JSON list leaves the later levels at
                // 0%, so [0, 5] becomes {0, 5, 0, 0}, and any extra entries are ignored.
                int[] loaded = new int[PlayerDanger.levelNames.length];
                for (int i = 0; i < loaded.length && i < arr.size(); i++) {
                    loaded[i] = arr.get(i).getAsInt();
                }
                moneyLossPercents = loaded;
            }
        }

        saveFile = Cepa100.getCarpetaMundo().resolve("peligrosidad_jugadores.json");
        // The maps are cleared first so a reload keeps only what is in the file.
        levels.clear();
        expiries.clear();
        killCounts.clear();
        loadPlayerData();
    }

    private static void loadPlayerData() {
        if (!Files.exists(saveFile)) return;
        try (Reader reader = Files.newBufferedReader(saveFile)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            long now = System.currentTimeMillis();
            for (String key : root.keySet()) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(key);
                } catch (IllegalArgumentException e) {
                    // Keys that are not UUIDs are skipped.
                    continue;
                }
                JsonObject obj = root.getAsJsonObject(key);
                if (obj.has("eliminaciones-totales")) {
                    killCounts.put(uuid, obj.get("eliminaciones-totales").getAsInt());
                }
                if (obj.has("nivel") && obj.has("expira-millis")) {
                    long expiry = obj.get("expira-millis").getAsLong();
                    // A level that expired while the server was down is dropped on load, but the
                    // player's kill count is kept.
                    if (expiry > now) {
                        levels.put(uuid, obj.get("nivel").getAsInt());
                        expiries.put(uuid, expiry);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // On a parse or read failure, any entries read before the error stay loaded.
            Cepa100.LOGGER.warn("No se pudo leer peligrosidad_jugadores.json: {}", e.getMessage());
        }
    }

    private static void savePlayerData() {
        try {
            Files.createDirectories(saveFile.getParent());
            JsonObject root = new JsonObject();
            // The key sets of all three maps are joined, so a player with only a kill count still
            // gets written.
            Set<UUID> allPlayers = new HashSet<>();
            allPlayers.addAll(levels.keySet());
            allPlayers.addAll(expiries.keySet());
            allPlayers.addAll(killCounts.keySet());
            for (UUID uuid : allPlayers) {
                JsonObject obj = new JsonObject();
                if (levels.containsKey(uuid)) {
                    obj.addProperty("nivel", levels.get(uuid));
                }
                if (expiries.containsKey(uuid)) {
                    obj.addProperty("expira-millis", expiries.get(uuid));
                }
                if (killCounts.containsKey(uuid)) {
                    obj.addProperty("eliminaciones-totales", killCounts.get(uuid));
                }
                root.add(uuid.toString(), obj);
            }
            try (Writer writer = Files.newBufferedWriter(saveFile)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar peligrosidad_jugadores.json: {}", e.getMessage());
        }
    }

    private static void saveConfig() {
        JsonObject section = ConfigStore.getSection("peligrosidad");
        section.addProperty("duracion_horas", durationHours);
        JsonArray arr = new JsonArray();
        for (int p : moneyLossPercents) arr.add(p);
        section.add("porcentaje_dinero_perdido_por_nivel", arr);
        ConfigStore.save();
    }

    private static long durationMillis() {
        // The long literals keep the multiplication in long; 24 hours gives 86,400,000 ms.
        return durationHours * 60L * 60L * 1000L;
    }

    public static void registerTickListener() {
        // Every 1200 ticks, drop expired danger levels and persist if anything changed
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.getTickCount() % 1200 != 0) return;
            long now = System.currentTimeMillis();
            // A one-element array is used because the lambda cannot assign a captured local
            // variable.
            boolean[] changed = {false};
            expiries.entrySet().removeIf(e -> {
                if (now >= e.getValue()) {
                    // The level is removed together with its expiry so the two maps stay in step,
                    // and the player falls back to level 0.
                    levels.remove(e.getKey());
                    changed[0] = true;
                    return true;
                }
                return false;
            });
            if (changed[0]) savePlayerData();
        });
    }

    private static int getLevel(UUID uuid) {
        return levels.getOrDefault(uuid, 0);
    }

    public static String getLevelName(ServerPlayer ply) {
        return PlayerDanger.levelNames[getLevel(ply.getUUID())];
    }

    public static int getKillCount(ServerPlayer ply) {
        return killCounts.getOrDefault(ply.getUUID(), 0);
    }

    public static int getRemainingSeconds(ServerPlayer ply) {
        if (getLevel(ply.getUUID()) == 0) return 0;
        Long expiry = expiries.get(ply.getUUID());
        if (expiry == null) return 0;
        // Integer division truncates, so 1,999 ms left is reported as 1 second.
        return (int) Math.max(0L, (expiry - System.currentTimeMillis()) / 1000L);
    }

    public static void setLevel(ServerPlayer ply, int level) {
        UUID uuid = ply.getUUID();
        // Zero or below clears the level and the timer but leaves the kill count alone.
        if (level <= 0) {
            levels.remove(uuid);
            expiries.remove(uuid);
            savePlayerData();
            return;
        }
        levels.put(uuid, Math.min(level, maxLevel));
        // Any positive level restarts the full duration from now.
        expiries.put(uuid, System.currentTimeMillis() + durationMillis());
        savePlayerData();
    }

    public static void onKill(ServerPlayer ply) {
        UUID uuid = ply.getUUID();
        int currentLevel = getLevel(uuid);
        long now = System.currentTimeMillis();

        killCounts.merge(uuid, 1, Integer::sum);

        // At the top level a kill adds the full duration to the later of now and the current
        // expiry. With 5 hours left and a 24-hour duration, the new expiry is 29 hours away.
        if (currentLevel >= maxLevel) {
            long base = expiries.getOrDefault(uuid, now);
            expiries.put(uuid, Math.max(now, base) + durationMillis());
        } else {
            // Below the top level each kill raises the level by one and resets the timer to a full
            // duration, so any time left is lost.
            levels.put(uuid, currentLevel + 1);
            expiries.put(uuid, now + durationMillis());
        }
        savePlayerData();
    }

    public static int getMoneyLossPercent(ServerPlayer ply) {
        return moneyLossPercents[getLevel(ply.getUUID())];
    }

    public static boolean isElevated(ServerPlayer ply) {
        // Levels 2 and 3 count as elevated.
        return getLevel(ply.getUUID()) >= 2;
    }

    public static boolean isSevere(ServerPlayer ply) {
        return getLevel(ply.getUUID()) >= maxLevel;
    }

    public static int getLevelColor(ServerPlayer ply) {
        return switch (getLevel(ply.getUUID())) {
            case 1 -> 0xFFFF55;
            case 2 -> 0xFFAA00;
            case 3 -> 0xFF5555;
            default -> 0xFFFFFF;
        };
    }

    public static String getLevelIcon(ServerPlayer ply) {
        return switch (getLevel(ply.getUUID())) {
            case 1 -> "\ue007";
            case 2 -> "\ue008";
            case 3 -> "\ue009";
            default -> "\ue006";
        };
    }
}
