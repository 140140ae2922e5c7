package quamelor.cepa100;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.world.level.storage.LevelResource;

import quamelor.cepa100.progress.SeasonManager;

/**
 * Punto de entrada del mod: registra cada sistema una vez y, al arrancar el servidor, fija la
 * carpeta del mundo y carga la configuración y los datos de cada uno.
 */
public final class Cepa100 implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("extremo3");

    private static Path carpetaMundo;
    private static String buildTime;

    @Override
    public void onInitialize() {
        ModEffects.init();
        ModSounds.bootstrap();
        VersionCheck.register2();
        TabListManager.register();
        CombatLogManager.registerEvents();
        PlayerDanger.registerTickListener();
        Revenge.registerEvents();
        FairPlay.registerEvents();
        WaypointReset.register();

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            carpetaMundo = server.getWorldPath(LevelResource.ROOT);
            // config.json first: every loader below reads its section from it.
            ConfigStore.init();
            SeasonManager.initialize();
            TabListManager.init();
            CombatLogManager.init();
            PlayerDanger.loadConfig();
            Revenge.loadConfig();
            FairPlay.loadConfig();
        });
    }

    /** Carpeta del mundo del servidor en marcha. */
    public static Path getCarpetaMundo() {
        return carpetaMundo;
    }

    /** Sello de la compilación (el mismo en cliente y servidor de una misma versión). */
    public static String getBuildTime() {
        if (buildTime == null) {
            try (InputStream in = Cepa100.class.getResourceAsStream("/extremo3_build.txt")) {
                buildTime = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                throw new IllegalStateException("Falta extremo3_build.txt en el jar", e);
            }
        }
        return buildTime;
    }

    /** Copia el recurso {@code recurso} del jar a {@code destino} si este no existe todavía. */
    public static void copiarPredeterminadoSiNoExiste(Path destino, String recurso) {
        if (Files.exists(destino)) return;
        try (InputStream in = Cepa100.class.getResourceAsStream("/" + recurso)) {
            if (in == null) {
                LOGGER.warn("No existe el recurso predeterminado {}", recurso);
                return;
            }
            Files.createDirectories(destino.getParent());
            Files.copy(in, destino);
        } catch (IOException e) {
            LOGGER.warn("No se pudo copiar {} a {}: {}", recurso, destino, e.getMessage());
        }
    }
}
