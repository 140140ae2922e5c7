/*
 * Drives the bank block end to end on a test server. Only an operator can place it. A player
 * deposits coins through the well's menus by simulated slot clicks and withdraws through payloads.
 * Breaking the block returns the item and clears the stored position. Results are checked in the
 * player inventory, in chat messages and in banco.json in the temporary world folder.
 */
package quamelor.cepa100;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import quamelor.cepa100.bank.BankBlock;
import quamelor.cepa100.bank.BankManager;
import quamelor.cepa100.bank.CoinWellMenu;
import quamelor.cepa100.bank.DepositMenu;
import quamelor.cepa100.bank.WithdrawMenu;
import quamelor.cepa100.network.WithdrawPacket;

class BankTest {

    /**
     * Button 0 with PICKUP is a plain left click: it lifts the slot's stack onto the cursor or
     * puts the cursor stack down into that slot.
     */
    static void click(ServerPlayer p, int slot) { p.containerMenu.clicked(slot, 0, ContainerInput.PICKUP, p); }

    /** I5: admin places the well; a player deposits grid coins and withdraws by payload; breaking returns the item. */
    @Test
    void bank(@TempDir Path dir) throws Exception {
        DedicatedServer server = TestServer.start(dir);
        ServerPlayer admin = TestServer.join(server, "Admin"), bea = TestServer.join(server, "Bea");
        server.getPlayerList().op(admin.getGameProfile());
        admin.setGameMode(GameType.CREATIVE);
        BlockPos well = new BlockPos(3, 64, 3);

        bea.getInventory().setItem(0, new ItemStack(ModItems.bank));
        TestServer.use(bea, well.below()); // not an admin: nothing placed
        assertFalse(server.overworld().getBlockState(well).is(BankBlock.BANK_BLOCK));
        admin.getInventory().setItem(0, new ItemStack(ModItems.bank));
        TestServer.use(admin, well.below());
        assertTrue(server.overworld().getBlockState(well).is(BankBlock.BANK_BLOCK));
        // The admin is in creative mode, yet the hand ends empty, so placing the bank consumes the
        // item.
        assertTrue(admin.getMainHandItem().isEmpty());

        bea.getInventory().setItem(0, new ItemStack(ModItems.coin, 10));
        bea.getInventory().setItem(1, new ItemStack(Items.GOLD_INGOT));
        TestServer.use(bea, well);
        assertInstanceOf(CoinWellMenu.class, bea.containerMenu);
        click(bea, CoinWellMenu.DEPOSIT_BUTTON_ID);
        assertInstanceOf(DepositMenu.class, bea.containerMenu);
        click(bea, 39); // the gold ingot is not a coin: it stays on the cursor
        click(bea, 0);
        assertTrue(bea.containerMenu.getSlot(0).getItem().isEmpty());
        // Clicking 39 again puts the refused ingot back into its hotbar slot, so the cursor is
        // empty before the coins are picked up.
        click(bea, 39);
        click(bea, 38); // hotbar slot 0: the coins
        click(bea, 0);
        // Clicking the deposit slot turns the 10 coins placed in slot 0 into balance. The
        // inventory drops to 0 coins, and banco.json stores 10 under her UUID inside "saldos".
        click(bea, DepositMenu.DEPOSIT_SLOT);
        assertEquals(0, TestServer.coins(bea));
        assertTrue(TestServer.messages(bea).contains("10 Minecoin(s) depositada(s) — saldo: 10"));
        assertEquals(10, TestServer.read(dir.resolve("banco.json")).getAsJsonObject("saldos")
                .get(bea.getUUID().toString()).getAsInt());

        TestServer.use(bea, well);
        click(bea, CoinWellMenu.WITHDRAW_BUTTON_ID);
        assertInstanceOf(WithdrawMenu.class, bea.containerMenu);
        // Three withdrawals in a row: 4 succeeds and takes the balance from 10 to 6; 7 is more
        // than the remaining 6 and is refused; 0 is refused as an invalid amount. The asserts
        // below check each outcome.
        bea.connection.connection.sendToServer(new WithdrawPacket(4));
        bea.connection.connection.sendToServer(new WithdrawPacket(7));
        bea.connection.connection.sendToServer(new WithdrawPacket(0));
        assertEquals(4, TestServer.coins(bea));
        assertEquals(6, BankManager.getBalance(bea));
        assertTrue(TestServer.messages(bea).contains("No tenés suficiente saldo guardado."));
        assertTrue(TestServer.messages(bea).contains("Escribí una cantidad válida primero."));

        // Breaking the well as the admin gives the bank item back, makes hasBank false and removes
        // the stored x coordinate from banco.json.
        admin.gameMode.destroyBlock(well);
        assertTrue(admin.getInventory().getNonEquipmentItems().stream().anyMatch(s -> s.is(ModItems.bank)));
        assertFalse(BankManager.hasBank());
        assertFalse(TestServer.read(dir.resolve("banco.json")).has("x"));
        server.stopServer();
    }
}
