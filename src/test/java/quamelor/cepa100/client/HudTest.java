package quamelor.cepa100.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.ModItems;
import quamelor.cepa100.ModSounds;
import quamelor.cepa100.PlayerSnare;
import quamelor.cepa100.PvpController;
import quamelor.cepa100.ShutdownCountdown;
import quamelor.cepa100.TestServer;
import quamelor.cepa100.menu.CoreMenu;
import quamelor.cepa100.mobs.ProtectionCore;
import quamelor.cepa100.network.AddMemberPacket;

/** The HUD the client start registers, fed by the server's payloads (P11, P12, P15, P6, I7). */
class HudTest {
    static Minecraft mc;
    static IntegratedServer server;

    @BeforeAll
    static void start(@TempDir Path dir) {
        mc = Minecraft.getInstance();
        server = mc.startLocalServer(dir, "Ana");
    }

    static ServerPlayer ana() { return mc.getConnection().serverPlayer(); }

    static List<String> hud() {
        mc.tick();
        return mc.renderHud().texts();
    }

    static String line(String prefix) {
        return hud().stream().filter(l -> l.startsWith(prefix)).findFirst().orElse(null);
    }

    /** P12: the shutdown counter shows m:ss in the last 15 minutes and goes after cancelCountdown. */
    @Test
    void shutdownCounter() {
        ShutdownCountdown.startCountdown(server, 10);
        server.tick(20);
        assertEquals("Cierre del servidor: 9:59", line("Cierre"));
        ShutdownCountdown.cancelCountdown(server);
        assertNull(line("Cierre"));
    }

    /** P15: a snared player sees the jumps left go down with each new jump, and nothing once free. */
    @Test
    void snareJumps() {
        PlayerSnare.snare(ana());
        int jumps = Integer.parseInt(line("Saltos para soltarte: ").substring(22));
        Input jump = new Input(false, false, false, false, true, false, false);
        Input idle = new Input(false, false, false, false, false, false, false);
        for (int left = jumps - 1; left >= 0; left--) {
            ana().setLastClientInput(jump);
            server.tick(1);
            ana().setLastClientInput(idle);
            server.tick(1);
            assertEquals(left == 0 ? null : "Saltos para soltarte: " + left, line("Saltos"));
        }
    }

    /** P11 + P6: the stats lines follow a PvP switch, which also plays its sound, and a kill. */
    @Test
    void statsFollowPvpAndKill() {
        PvpController.setPvp(server, true);
        assertTrue(line("PvP: ").startsWith("PvP: ON"));
        var played = mc.getSoundManager().played();
        assertSame(ModSounds.PVP_ON.value(), played.get(played.size() - 1).sound());

        ServerPlayer beto = TestServer.join(server, "Beto");
        TestServer.hit(ana(), beto, 1000f);
        server.tick(20);
        assertEquals("Peligrosidad: Amarillo (23h 59m) · Bajas: 1", line("Peligrosidad: "));

        PvpController.setPvp(server, false);
        assertTrue(line("PvP: ").startsWith("PvP: OFF"));
        assertSame(ModSounds.PVP_OFF.value(), played.get(played.size() - 1).sound());
    }

    /** I7: a member sees the heading to the core while its owner has the compass on, and not after it is off. */
    @Test
    void coreCompass() {
        ServerPlayer ciro = TestServer.join(server, "Ciro");
        BlockPos at = new BlockPos(500, 64, 500);
        ciro.getInventory().setItem(0, new ItemStack(ModItems.protectionCore));
        TestServer.use(ciro, at.below());
        ciro.connection.connection.sendToServer(new AddMemberPacket(at.getX(), at.getY(), at.getZ(), "Ana"));
        ProtectionCore core = (ProtectionCore) server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof ProtectionCore).findFirst().orElseThrow();
        ciro.interactOn(core, InteractionHand.MAIN_HAND, Vec3.atCenterOf(at));
        assertNull(line("Brújula"));

        ciro.containerMenu.clicked(CoreMenu.SLOT_COMPASS, 0, ContainerInput.PICKUP, ciro);
        assertEquals("Brújula — Nexo de Ciro: Sureste, 707 bloques", line("Brújula"));
        ciro.containerMenu.clicked(CoreMenu.SLOT_COMPASS, 0, ContainerInput.PICKUP, ciro);
        assertNull(line("Brújula"));
    }
}
