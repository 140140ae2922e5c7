package quamelor.cepa100;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;

/** Runs in its own Surefire execution with the mixins of the SERVER side. */
class SpawnProtectionDedicatedServerTest {
    /** P8 (part): a non-admin next to spawn is not refused by the game's own spawn protection. */
    @Test
    void vanillaSpawnProtectionOff(@TempDir Path dir) {
        DedicatedServer server = TestServer.start(dir);
        ServerPlayer player = TestServer.join(server, "Nuevo");
        assertTrue(server.overworld().mayInteract(player, new BlockPos(2, 64, 2)));
    }
}
