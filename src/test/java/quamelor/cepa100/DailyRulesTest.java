/*
 * Runs the daily game rules, each test on a fresh test server: the PvP gate with its announcements
 * and schedule, the stats payload sent each second, the end-of-day countdown that closes the day
 * and stops the server, and the missions loaded from misiones.json. Config files are written into
 * the temporary world folder before the server starts so that loading picks them up. Effects are
 * observed through queued payloads, vanilla packets, chat messages, coin counts and saved JSON
 * files.
 */
package quamelor.cepa100;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import quamelor.cepa100.components.DropManager;
import quamelor.cepa100.missions.MissionManager;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.network.CountdownPacket;
import quamelor.cepa100.network.PvpSoundPayload;
import quamelor.cepa100.network.StatsSyncPacket;
import quamelor.cepa100.progress.SeasonManager;

class DailyRulesTest {
    /** P6: PvP off refuses player hits but in the drop zone; setPvp announces; the schedule flips it. P11: stats each second. */
    @Test
    void pvpGateAndStats(@TempDir Path dir) throws Exception {
        // Both wait bounds are 1 minute, so the scheduled PvP flip is due after 60 seconds; the
        // tick loop at the end of the test relies on this.
        Files.writeString(dir.resolve("config.json"), "{\"pvp\": {\"espera_minima_minutos\": 1, \"espera_maxima_minutos\": 1}}");
        DedicatedServer server = TestServer.start(dir);
        ServerPlayer ana = TestServer.join(server, "Ana"), beto = TestServer.join(server, "Beto");
        // PvP is forced off so the first hit is refused; hit reports whether the damage went
        // through.
        PvpController.setPvpEnabled(false);
        assertFalse(TestServer.hit(ana, beto, 2));
        assertTrue(TestServer.messages(ana).contains("\ud83d\udd12 No puedes golpear a otros jugadores — el PVP está desactivado."));
        // A custom drop zone at 0,0 covers both players. Three ticks let it take effect, so hits
        // land there even with PvP off, and stopping the event brings the refusal back.
        DropManager.startCustomZone(server, 0, 0, 20);
        server.tick(3);
        assertTrue(TestServer.hit(ana, beto, 2));
        DropManager.stopEvent(server);
        assertFalse(TestServer.hit(ana, beto, 2));

        // The stats payloads received so far are counted first; 20 ticks, one second, must add
        // exactly one more.
        int stats = TestServer.payloads(beto, StatsSyncPacket.class).size();
        server.tick(20);
        assertEquals(stats + 1, TestServer.payloads(beto, StatsSyncPacket.class).size());
        StatsSyncPacket s = TestServer.payloads(beto, StatsSyncPacket.class).get(stats);
        // A newly joined player has 5 of 5 lives with no hearts lost, and PvP is still off.
        assertEquals("5/5/0", s.lives());
        assertTrue(s.pvpZone().startsWith("OFF|"));

        // setPvp announces the change to players with the pvpon sound payload, a vanilla entity
        // sound and a chat line. It also sends a stats payload showing ON at once, with no tick
        // run in between.
        PvpController.setPvp(server, true);
        assertEquals("pvpon", TestServer.payloads(beto, PvpSoundPayload.class).get(0).sound());
        assertFalse(TestServer.received(beto, ClientboundSoundEntityPacket.class).isEmpty());
        assertTrue(TestServer.messages(beto).contains("PVP ACTIVADO:"));
        assertTrue(TestServer.payloads(beto, StatsSyncPacket.class).get(stats + 1).pvpZone().startsWith("ON|"));
        assertTrue(TestServer.hit(ana, beto, 2));

        // With the schedule on and both bounds at 1 minute, 1 + 1200 ticks is enough for the flip
        // to turn PvP off again. The schedule is switched off afterwards so that no timed flip
        // stays active.
        PvpController.setPvpScheduled(true);
        server.tick(1 + 60 * 20);
        assertFalse(PvpController.isPvpEnabled());
        assertTrue(TestServer.messages(beto).contains("PVP DESACTIVADO:"));
        PvpController.setPvpScheduled(false);
    }

    /** P12: the HUD counts the last 15 minutes, then zero, title, missed-mission punishment, next day and halt. */
    @Test
    void shutdownCountdown(@TempDir Path dir) {
        DedicatedServer server = TestServer.start(dir);
        ServerPlayer ana = TestServer.join(server, "Ana");
        // A 20-minute countdown starts outside the last 15 minutes, so one second of ticks sends
        // no countdown payload. Cancelling then sends -1 to hide the HUD.
        ShutdownCountdown.startCountdown(server, 20);
        server.tick(20);
        assertTrue(TestServer.payloads(ana, CountdownPacket.class).isEmpty());
        ShutdownCountdown.cancelCountdown(server);
        assertEquals(-1, TestServer.payloads(ana, CountdownPacket.class).get(0).seconds());

        // A 1-minute countdown ends within 1200 ticks. Its last four payloads must be 3, 2, 1 and
        // 0, followed by the day-completed title.
        ShutdownCountdown.startCountdown(server, 1);
        server.tick(60 * 20);
        List<CountdownPacket> hud = TestServer.payloads(ana, CountdownPacket.class);
        assertEquals(List.of(3, 2, 1, 0), hud.subList(hud.size() - 4, hud.size()).stream().map(CountdownPacket::seconds).toList());
        assertTrue(TestServer.received(ana, ClientboundSetTitleTextPacket.class).stream()
                .anyMatch(t -> t.text().getString().equals("¡Día 1 completado!")));
        // The server is still running at zero. The next 100 ticks apply the missed-mission
        // punishment, advance to day 2 and halt.
        assertTrue(server.isRunning());
        server.tick(100);
        assertEquals(PlayerLives.getDefaultLives() - 1, PlayerLives.getLives(ana)); // day 1 has a required mission
        assertEquals(2, SeasonManager.getCurrentDay());
        assertFalse(server.isRunning());
    }

    /** I10: mining and kills advance the missions of misiones.json; completion pays; late joiners and missed days cost lives. */
    @Test
    void missions(@TempDir Path dir) throws Exception {
        // Day 1 gets three missions: break 2 stone, which is required and pays 3; kill a sulfur
        // zombie, which pays 1 and completes after a single kill; and a special event for the full
        // PvE armor set.
        Files.writeString(dir.resolve("misiones.json"), "{\"1\": {"
                + "\"romper\": {\"tipo\": \"MINAR_BLOQUE\", \"clave\": \"minecraft:stone\", \"cantidad\": 2, \"obligatoria\": true, \"recompensa\": 3},"
                + "\"cazar\": {\"tipo\": \"MATAR_MOB\", \"clave\": \"extremo3:zombie_sulfurico\", \"recompensa\": 1},"
                + "\"armadura\": {\"tipo\": \"EVENTO_ESPECIAL\", \"clave\": \"extremo3:full_pve4\"}}}");
        DedicatedServer server = TestServer.start(dir);
        ServerPlayer ana = TestServer.join(server, "Ana"), beto = TestServer.join(server, "Beto");
        // Each of the two breaks below the spawn counts toward the stone mission. The second one
        // completes it, pays 3 coins and saves it to misiones_jugadores.json.
        ana.gameMode.destroyBlock(new BlockPos(5, 60, 5));
        assertEquals(1, MissionManager.getProgress(ana, "romper"));
        ana.gameMode.destroyBlock(new BlockPos(5, 59, 5));
        assertTrue(MissionManager.isCompleted(ana, "romper"));
        assertEquals(3, TestServer.coins(ana));
        assertTrue(TestServer.messages(ana).contains("✔ Misión completada: Minar Stone (+3 Minecoins)"));
        assertTrue(Files.readString(dir.resolve("misiones_jugadores.json")).contains("\"romper\""));

        // The full PvE protection IV set: one piece is not a set, all four are.
        Holder<Enchantment> pve = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(EnchantmentKeys.PVE_PROTECTION);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        Item[] pieces = {Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS};
        // Each piece gets PvE protection IV and is equipped, then a second of ticks runs before
        // the check. The event mission must complete only after the fourth piece.
        for (int i = 0; i < 4; i++) {
            ItemStack piece = new ItemStack(pieces[i]);
            EnchantmentHelper.updateEnchantments(piece, m -> m.set(pve, 4));
            ana.setItemSlot(slots[i], piece);
            server.tick(20);
            assertEquals(i == 3, MissionManager.isCompleted(ana, "armadura"), "piece " + i);
        }

        ServerLevel level = server.overworld();
        Mob zombie = (Mob) ModEntities.SULFUR_ZOMBIE.create(level, EntitySpawnReason.EVENT);
        zombie.snapTo(3, 64, 3, 0, 0);
        level.addFreshEntity(zombie);
        // 1000 damage, credited to Beto as a player attack, kills the zombie. This completes his
        // hunt mission and pays 1 coin.
        zombie.hurtServer(level, level.damageSources().playerAttack(beto), 1000);
        assertTrue(MissionManager.isCompleted(beto, "cazar"));
        assertEquals(1, TestServer.coins(beto));

        // Beto never finished the required stone mission, so punishing day 1 costs him one life,
        // while Ana, who finished it, keeps the default.
        int lives = PlayerLives.getLives(beto);
        MissionManager.punishMissedDay(server, 1);
        assertEquals(lives - 1, PlayerLives.getLives(beto));
        assertEquals(PlayerLives.getDefaultLives(), PlayerLives.getLives(ana));

        // Ciro joins on day 2 after missing day 1 completely. Joining late costs him one life, and
        // he is told how many days he missed.
        SeasonManager.nextDay();
        ServerPlayer ciro = TestServer.join(server, "Ciro");
        assertEquals(PlayerLives.getDefaultLives() - 1, PlayerLives.getLives(ciro));
        assertTrue(TestServer.said(ciro, "✘ Te perdiste 1 día(s)"));
    }
}
