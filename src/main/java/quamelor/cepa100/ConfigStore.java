package quamelor.cepa100;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Almacén central de configuración del mod. Todos los ajustes se guardan en UN
 * único archivo: {@code config.json} en la carpeta del mundo, con una
 * sección (subobjeto) por cada tipo de configuración: {@code combatlog},
 * {@code dimensiones}, {@code musica_http}, {@code spawn_protegido} y {@code nexo}.
 *
 * <p>En {@link #init()}, si {@code config.json} no existe pero los ficheros viejos
 * individuales ({@code combatlog.json}, {@code dimensiones.json}, …) sí existen,
 * se migran automáticamente a secciones dentro de {@code config.json}.
 */
public final class ConfigStore {

    /** Nombres (sin {@code .json}) de los ficheros antiguos que se migran si existen. */
    private static final String[] LEGACY_FILES = {
            "combatlog", "dimensiones", "musica_http", "spawn_protegido", "nexo"
    };

    /**
     * Set in init(). save() and load() rely on init() having run first.
     */
    private static Path configFile;
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Root of config.json. Each top-level key holds one section object.
     */
    private static JsonObject settings = new JsonObject();
    /** Set when config.json exists but could not be read: save() leaves it as it is. */
    private static boolean unreadable;

    private ConfigStore() {}

    /** Carga {@code config.json} (y migra los ficheros antiguos si hace falta). */
    public static void init() {
        configFile = Cepa100.getCarpetaMundo().resolve("config.json");
        // Checked before load() so migration runs only when config.json did not exist yet, never
        // over an existing file.
        boolean existed = Files.exists(configFile);
        load();
        if (!existed) {
            migrateLegacyFiles();
        }
    }

    /**
     * Devuelve la sección {@code name} del archivo de configuración, creándola vacía
     * si todavía no existe.
     */
    public static JsonObject getSection(String name) {
        // A missing key or a non-object value is replaced by an empty object, so callers always
        // get a writable section.
        if (!settings.has(name) || !settings.get(name).isJsonObject()) {
            settings.add(name, new JsonObject());
        }
        // This is the live section. Changes reach disk only after save().
        return settings.getAsJsonObject(name);
    }

    /** Escribe el archivo de configuración a disco. */
    public static void save() {
        if (unreadable) {
            Cepa100.LOGGER.warn("config.json no se pudo leer al cargar; no se sobrescribe.");
            return;
        }
        try {
            // Creates the world folder if it is missing so the first save does not fail.
            Files.createDirectories(configFile.getParent());
            try (Writer writer = Files.newBufferedWriter(configFile)) {
                gson.toJson(settings, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar config.json: {}", e.getMessage());
        }
    }

    private static void load() {
        settings = new JsonObject();
        unreadable = false;
        if (!Files.exists(configFile)) return;
        try (Reader reader = Files.newBufferedReader(configFile)) {
            JsonObject obj = gson.fromJson(reader, JsonObject.class);
            // An empty file parses to null, and settings then stays an empty object.
            if (obj != null) settings = obj;
        } catch (IOException | RuntimeException e) {
            // Its sections are kept on disk: nothing is written over a file that did not load.
            unreadable = true;
            Cepa100.LOGGER.warn("No se pudo leer config.json: {}", e.getMessage());
        }
    }

    /** Pasa las secciones de las antiguas configs sueltas a {@code config.json}. */
    private static void migrateLegacyFiles() {
        boolean moved = false;
        for (String name : LEGACY_FILES) {
            Path legacy = Cepa100.getCarpetaMundo().resolve(name + ".json");
            if (!Files.exists(legacy)) continue;
            try (Reader reader = Files.newBufferedReader(legacy)) {
                JsonObject obj = gson.fromJson(reader, JsonObject.class);
                if (obj != null) {
                    // The legacy file's whole content becomes the section, under the same name as
                    // the file.
                    settings.add(name, obj);
                    moved = true;
                }
            } catch (IOException e) {
                Cepa100.LOGGER.warn("No se pudo migrar {}.json a config.json: {}", name, e.getMessage());
            }
        }
        // Nothing is written when no legacy file was found or readable.
        if (moved) {
            save();
            Cepa100.LOGGER.info("Ajustes antiguos (combatlog/dimensiones/musica_http/spawn_protegido/nexo) migrados a config.json.");
        }
    }
}
