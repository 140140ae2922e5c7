// Stand-in for the game's RegistryAccess: the built-in registries plus the data-driven ones read from data/<ns>/<kind>/*.json on the class path.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public interface RegistryAccess extends HolderLookup.Provider {
    @Override
    <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> key);

    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
    }

    /** The registries of one running server. */
    final class Frozen implements RegistryAccess {
        private final Map<Identifier, Registry<?>> registries = new LinkedHashMap<>();

        public Frozen() {
            for (java.lang.reflect.Field f : BuiltInRegistries.class.getFields()) {
                try {
                    if (f.get(null) instanceof Registry<?> r) registries.put(r.key().identifier(), r);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Only enchantments are read from data packs here; the game also loads its other
            // data-driven registries, such as damage types, so looking those up gives an empty
            // Optional in this stub.
            load(Registries.ENCHANTMENT, "enchantment", Enchantment::fromJson);
            // The game's built-in data pack: the plain chat type "<name> message".
            Registry<net.minecraft.network.chat.ChatType> chatTypes = new Registry<>(Registries.CHAT_TYPE, null);
            Registry.register(chatTypes, net.minecraft.network.chat.ChatType.CHAT, new net.minecraft.network.chat.ChatType("chat.type.text"));
            registries.put(Registries.CHAT_TYPE.identifier(), chatTypes);
            // Worldgen: the flat terrain is one plains biome and holds no structures.
            Registry<net.minecraft.world.level.biome.Biome> biomes = new Registry<>(Registries.BIOME, null);
            Registry.register(biomes, Identifier.withDefaultNamespace("plains"), new net.minecraft.world.level.biome.Biome());
            // The game's cave biome the mod adds sulfur to (no terrain of its own here); Fabric's biome modifications apply on load.
            Registry.register(biomes, net.minecraft.world.level.biome.Biomes.SULFUR_CAVES, new net.minecraft.world.level.biome.Biome());
            net.fabricmc.fabric.api.biome.v1.BiomeModifications.apply(biomes);
            registries.put(Registries.BIOME.identifier(), biomes);
            registries.put(Registries.STRUCTURE.identifier(), new Registry<>(Registries.STRUCTURE, null));
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> key) {
            return Optional.ofNullable((Registry<T>) registries.get(key.identifier()));
        }

        /** Reads every data/<namespace>/<folder>/<name>.json on the class path into a new registry. */
        private <T> void load(ResourceKey<Registry<T>> key, String folder, Function<JsonObject, T> reader) {
            Registry<T> registry = new Registry<>(key, null);
            try {
                Enumeration<URL> roots = RegistryAccess.class.getClassLoader().getResources("data");
                for (URL url : Collections.list(roots)) {
                    URI uri = url.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) {
                            readAll(fs.provider().getPath(uri), folder, registry, reader);
                        }
                    } else {
                        readAll(Path.of(uri), folder, registry, reader);
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Cannot read the data packs", e);
            }
            registries.put(key.identifier(), registry);
        }

        private static <T> void readAll(Path dataRoot, String folder, Registry<T> registry, Function<JsonObject, T> reader) throws IOException {
            List<Path> namespaces;
            try (Stream<Path> s = Files.list(dataRoot)) { namespaces = s.toList(); }
            for (Path ns : namespaces) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                List<Path> files = new ArrayList<>();
                try (Stream<Path> s = Files.list(dir)) { s.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add); }
                for (Path file : files) {
                    String name = file.getFileName().toString();
                    try (Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                        // The same namespace and file name under two class-path roots makes
                        // Registry.add throw on the duplicate id, whereas the game lets the later
                        // data pack override the earlier one.
                        Registry.register(registry, Identifier.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
                                name.substring(0, name.length() - 5)), reader.apply(new Gson().fromJson(r, JsonObject.class)));
                    }
                }
            }
        }
    }
}
