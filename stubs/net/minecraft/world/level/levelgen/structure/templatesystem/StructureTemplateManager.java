// Stand-in for the game's StructureTemplateManager: templates saved in the world's generated folder or shipped in a data pack of the jar.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
    private final Path generatedDir;
    private final Map<Identifier, Optional<StructureTemplate>> cache = new HashMap<>();

    public StructureTemplateManager(Path generatedDir) { this.generatedDir = generatedDir; }

    /** An id with no file finds none. */
    public Optional<StructureTemplate> get(Identifier id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(Identifier id) {
        Path file = generatedDir.resolve(id.getNamespace()).resolve("structures").resolve(id.getPath() + ".nbt");
        try {
            if (Files.exists(file)) return Optional.of(new StructureTemplate(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap())));
            try (InputStream in = StructureTemplateManager.class.getResourceAsStream(
                    "/data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt")) {
                if (in != null) return Optional.of(new StructureTemplate(NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap())));
            }
        } catch (IOException e) {
            // An unreadable file finds none, as a missing one does.
        }
        return Optional.empty();
    }
}
