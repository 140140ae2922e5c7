package quamelor.cepa100.bank;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import quamelor.cepa100.menu.MenuTypes;

/**
 * Pantalla "Sacar Dinero" — muestra una ranura de referencia con el saldo
 * actual; {@link #withdraw(int)} retira la cantidad pedida.
 */
public class WithdrawMenu extends AbstractContainerMenu {

    /** La única ranura: muestra visualmente cuánto tiene el jugador. */
    public static final int SLOT_INDEX = 0;
    private static final int CONTAINER_SIZE = 1;

    private static final int HIDDEN_POS = -1000;

    private final SimpleContainer container = new SimpleContainer(CONTAINER_SIZE);
    private final ServerPlayer player;

    /** Constructor de cliente */
    public WithdrawMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null);
    }

    /** Constructor de servidor */
    public WithdrawMenu(int containerId, Inventory inventory, ServerPlayer player) {
        super(MenuTypes.BANCO_RETIRAR_MENU, containerId);
        this.player = player;

        // Ranura fuera de pantalla que muestra el saldo (se llena abajo).
        addSlot(new Slot(container, SLOT_INDEX, HIDDEN_POS, HIDDEN_POS) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) { return false; }
        });
        if (player != null) refreshBalance();
    }

    /** Abre esta pantalla al jugador. */
    public static void open(ServerPlayer player) {
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new WithdrawMenu(id, inv, player),
                Component.literal("Sacar Dinero")));
    }

    /**
     * Pone un lingote de oro en la ranura con el saldo en el nombre
     * ("Tienes ...") y sin Lore.
     */
    private void refreshBalance() {
        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        gold.set(DataComponents.CUSTOM_NAME, Component.literal("Tienes " + BankManager.getBalance(player))
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFD700)).withItalic(false)));
        gold.set(DataComponents.LORE, new ItemLore(
                List.of()));
        container.setItem(SLOT_INDEX, gold);
        broadcastChanges();
    }

    /** Retira {@code amount} Minecoins del saldo. */
    public void withdraw(int amount) {
        if (player == null) return;
        if (amount <= 0) {
            player.sendSystemMessage(Component.literal("Escrib\u00ed una cantidad v\u00e1lida primero.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return;
        }
        if (BankManager.withdrawCoins(player, amount)) {
            player.sendSystemMessage(Component.literal(amount + " Minecoin(s) retirada(s)"
                    + " — saldo: " + BankManager.getBalance(player))
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
            refreshBalance();
        } else {
            player.sendSystemMessage(Component.literal("No ten\u00e9s suficiente saldo guardado.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
