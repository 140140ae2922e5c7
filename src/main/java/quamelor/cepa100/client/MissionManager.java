package quamelor.cepa100.client;

import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Copia en el cliente de los datos de la Bitácora (misiones, bestiario y catálogo) que el servidor manda al
 * pedirlos las pantallas; las tres pantallas la leen al dibujar.
 */
public final class MissionManager {
    private static final Gson GSON = new Gson();
    private static Snapshot data;

    private MissionManager() {}

    /** Replaces the cache with the server's reply. */
    static void load(String json) {
        data = GSON.fromJson(json, Snapshot.class);
    }

    public static boolean isLoaded() { return data != null; }

    public static List<MissionEntry> missions() { return data == null ? List.of() : data.missions(); }

    public static List<MobEntry> getMobs() { return data == null ? List.of() : data.mobs(); }

    public static List<CatalogEntry> getCatalog() { return data == null ? List.of() : data.catalog(); }

    /** The recipe of a catalogue entry, or null when it has none. */
    public static Recipe getRecipe(String catalogId) { return data == null ? null : data.recipes().get(catalogId); }

    private record Snapshot(List<MissionEntry> missions, List<MobEntry> mobs, List<CatalogEntry> catalog, Map<String, Recipe> recipes) {}

    public record MissionEntry(String title, String type, String target, int required, int progress, boolean completed,
                               boolean mandatory, int reward, List<String> description) {}

    public record MobEntry(String id, String name, int day, String description, String specialAbility, String dropItem,
                           double dropChance, boolean discovered) {
        public boolean isDiscovered() { return discovered; }
    }

    public record CatalogEntry(String id, String name, String description, String itemName, String modelData) {}

    public record Recipe(List<Ingredient> ingredients, String resultItem, String resultModelData, int resultCount) {}

    public record Ingredient(String itemName, String modelData) {
        public boolean isEmpty() { return itemName == null || itemName.isEmpty(); }
    }
}
