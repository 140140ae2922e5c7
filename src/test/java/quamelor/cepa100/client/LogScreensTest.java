package quamelor.cepa100.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;

import quamelor.cepa100.client.screens.CatalogScreen;
import quamelor.cepa100.client.screens.MissionScreen;
import quamelor.cepa100.client.screens.MobsScreen;
import quamelor.cepa100.client.screens.SulfurLogScreen;

class LogScreensTest {
    static Minecraft mc;
    static IntegratedServer server;

    @BeforeAll
    static void start(@TempDir Path dir) {
        mc = Minecraft.getInstance();
        server = mc.startLocalServer(dir, "Ana");
    }

    /** Opens the log with its key and clicks one of its three buttons (centres at 640x360). */
    static List<String> open(int buttonX, Class<?> screen, int mouseX, int mouseY) {
        mc.setScreenAndShow(null);
        mc.keyPress(InputConstants.KEY_K);
        mc.tick();
        assertInstanceOf(SulfurLogScreen.class, mc.screen);
        mc.click(buttonX, 258);
        assertInstanceOf(screen, mc.screen);
        server.tickServer();
        mc.tick();
        return mc.renderScreen(mouseX, mouseY).texts();
    }

    /** C3: each screen asks the server and shows its reply. */
    @Test
    void missionsBestiaryAndCatalogue() {
        List<String> missions = open(438, MissionScreen.class, 0, 0);
        assertTrue(missions.contains("Primeros troncos") && missions.contains("0/16"), missions.toString());

        List<String> mobs = open(306, MobsScreen.class, 140, 100);
        assertTrue(mobs.contains("Zombie Sulfúrico (Día 1)"), mobs.toString());
        mc.screen.mouseScrolled(0, 0, 0, -2);
        assertTrue(mc.renderScreen(230, 100).texts().contains("???"), "the blaze comes on day 3");

        open(188, CatalogScreen.class, 0, 0);
        mc.click(120, 60);
        mc.renderScreen(0, 0);
        mc.click(540, 288);
        List<String> catalogue = mc.renderScreen(0, 0).texts();
        assertTrue(catalogue.contains("Bolsa del Minero") && catalogue.contains("Receta: Bolsa del Minero"), catalogue.toString());
    }
}
