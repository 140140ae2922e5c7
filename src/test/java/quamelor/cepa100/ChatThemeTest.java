/*
 * Checks how player names appear on one test server started for the whole class: the tab list
 * entry, the chat line format, and the nametag entity that rides each player. Each test joins
 * fresh players with distinct names so the tests do not clash. Results are read back from the
 * packets the server queued for a second, observing player.
 */
package quamelor.cepa100;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.protocol.game.ClientboundPlayerChatPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.mobs.NoSplitSlime;

class ChatThemeTest {
    static DedicatedServer server;

    @BeforeAll
    static void start(@TempDir Path dir) {
        server = TestServer.start(dir);
    }

    /** S5: a change of lives re-sends the tab name: name, gold heart glyph in the mod font, lives. */
    @Test
    void tabListShowsLives() {
        ServerPlayer p = TestServer.join(server, "Tabla"), q = TestServer.join(server, "Mirona");
        PlayerLives.setLives(p, 3);
        // reduce((x, y) -> y) keeps the last info update about p, which is the one sent after
        // setLives changed the display name.
        var entry = TestServer.received(q, ClientboundPlayerInfoUpdatePacket.class).stream().flatMap(u -> u.entries().stream())
                .filter(e -> e.profileId().equals(p.getUUID())).reduce((x, y) -> y).orElseThrow();
        assertEquals("Tabla \uE003 3", entry.displayName().getString());
        // The heart glyph sits two levels down: the display name's first sibling holds it as its
        // own first sibling, and that style must carry the mod font and gold 0xFFD700.
        var heart = entry.displayName().getSiblings().get(0).getSiblings().get(0).getStyle();
        assertEquals(new FontDescription.Resource(ChatTheme.FONT_ID), heart.getFont());
        assertEquals(0xFFD700, heart.getColor().getValue());
    }

    /** S6: chat lines read "Name ▶ message", with the name's private-use glyphs removed. */
    @Test
    void chatFormat() {
        // The name ends in a private-use character that the chat format must strip, so the
        // decorated line starts with plain "Habla".
        ServerPlayer p = TestServer.join(server, "Habla\uE006"), q = TestServer.join(server, "Oye");
        p.connection.handleChat(new ServerboundChatPacket("hola a todos"));
        ClientboundPlayerChatPacket chat = TestServer.received(q, ClientboundPlayerChatPacket.class).get(0);
        // decorate applies the chat type's template to the body, giving the full line as a
        // receiving client would show it.
        var shown = chat.chatType().decorate(chat.body());
        assertEquals("Habla ▶ hola a todos", shown.getString());
        assertEquals(new FontDescription.Resource(ChatTheme.FONT_ID), shown.getSiblings().get(1).getStyle().getFont());
    }

    /** S7: after a teleport the player carries a fresh nametag (name, heart, lives) at its height, not sent to them; a cube rides 0.2 above the head. */
    @Test
    void nametagAfterTeleport() {
        ServerPlayer p = TestServer.join(server, "Viajera"), q = TestServer.join(server, "Testigo");
        // On join the player already carries a nametag as its first passenger. The reference is
        // kept to check that the change of dimension removes it.
        HiddenTextDisplay first = (HiddenTextDisplay) p.getPassengers().get(0);
        p.teleport(new TeleportTransition(server.getLevel(Level.NETHER), new Vec3(8, 70, 8), Vec3.ZERO, 0, 0));

        // After the teleport the old tag is removed, and exactly one new tag rides p. That tag is
        // in p's new level and registered there, so no stale tag stays behind.
        assertTrue(first.isRemoved());
        assertEquals(1, p.getPassengers().size());
        HiddenTextDisplay tag = (HiddenTextDisplay) p.getPassengers().get(0);
        assertSame(p, tag.getVehicle());
        assertSame(p.level(), tag.level());
        assertTrue(p.level().getAllEntities().contains(tag));
        assertEquals("Viajera \uE003 5", tag.getText().getString());
        // The tag is not broadcast to its own wearer, only to other players such as q.
        assertFalse(tag.broadcastToPlayer(p));
        assertTrue(tag.broadcastToPlayer(q));

        // A cube riding the player must sit above the tag. After one tick, the tag is at its mount
        // height and the cube is 0.2 above the top of the player's bounding box; 1e-6 absorbs
        // floating error.
        NoSplitSlime cube = ModEntities.EXPLOSIVE_SULFUR_CUBE.spawn((ServerLevel) p.level(), p.blockPosition(), EntitySpawnReason.COMMAND);
        assertTrue(cube.startRiding(p));
        server.tick(1);
        assertEquals(p.getY() + tag.mountHeight(), tag.getY(), 1e-6);
        assertEquals(p.getY() + p.getBbHeight() + 0.2, cube.getY(), 1e-6);
    }

    /** S7: the nametag follows a change of lives: after a redemption elixir it shows the new count. */
    @Test
    void nametagFollowsElixir() {
        ServerPlayer p = TestServer.join(server, "Bebedora");
        // Starting from 2 lives, the elixir raises them to 3, and the existing tag's text is
        // updated to match.
        PlayerLives.setLives(p, 2);
        ItemsTest.use(p, new ItemStack(ModItems.lifeElixir));
        assertEquals("Bebedora \uE003 3", ((HiddenTextDisplay) p.getPassengers().get(0)).getText().getString());
    }
}
