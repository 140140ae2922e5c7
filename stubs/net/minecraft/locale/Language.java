// Stand-in for the game's Language: en_us translations read from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load("assets/extremo3/lang/en_us.json");
            instance.load("assets/minecraft/lang/en_us.json");
        }
        return instance;
    }

    private void load(String resource) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = new Gson().fromJson(r, JsonObject.class);
                    // putIfAbsent keeps the first value read for a key, so the mod's file, loaded
                    // first, wins over vanilla's.
                    if (obj != null) obj.entrySet().forEach(e -> table.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
