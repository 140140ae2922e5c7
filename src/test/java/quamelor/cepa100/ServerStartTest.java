package quamelor.cepa100;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import quamelor.cepa100.progress.SeasonManager;

class ServerStartTest {
    @TempDir Path dir;

    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** S1, S3, S4: a fresh world gets config.json and temporada.json; the day moves and the tab footer shows it. */
    @Test
    void freshWorldSeasonAndTabList() throws IOException {
        DedicatedServer server = TestServer.start(dir);
        JsonObject config = read(dir.resolve("config.json"));
        for (String section : new String[] {"combatlog", "peligrosidad", "venganza", "xaero_fairplay"}) {
            assertTrue(config.has(section), section);
        }
        assertEquals(1, read(dir.resolve("temporada.json")).get("dia-actual").getAsInt());

        SeasonManager.nextDay();
        SeasonManager.advanceTo(5);
        JsonObject season = read(dir.resolve("temporada.json"));
        assertEquals(5, season.get("dia-actual").getAsInt());
        Set<Integer> skipped = new HashSet<>();
        season.getAsJsonArray("dias-saltados-admin").forEach(e -> skipped.add(e.getAsInt()));
        assertEquals(Set.of(2, 3, 4), skipped);

        ServerPlayer player = TestServer.join(server, "Ana");
        server.tick(20);
        ClientboundTabListPacket tab = (ClientboundTabListPacket) player.connection.connection.received.stream()
                .filter(p -> p instanceof ClientboundTabListPacket).reduce((a, b) -> b).orElseThrow();
        assertEquals("EXTR3MO", tab.header().getString());
        assertEquals("Día 5", tab.footer().getString());
    }

    /** S1: a legacy combatlog.json becomes the config section, and only while config.json does not exist. */
    @Test
    void legacyCombatLogMigratedOnce() throws IOException {
        Files.writeString(dir.resolve("combatlog.json"), "{\"activado\": false, \"duracion_combate_segundos\": 7}");
        TestServer.start(dir);
        assertEquals(7, CombatLogManager.getCombatSeconds());
        assertFalse(read(dir.resolve("config.json")).getAsJsonObject("combatlog").get("activado").getAsBoolean());

        Files.writeString(dir.resolve("combatlog.json"), "{\"duracion_combate_segundos\": 9}");
        TestServer.start(dir);
        assertEquals(7, CombatLogManager.getCombatSeconds());
    }
}
