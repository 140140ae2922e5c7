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
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import quamelor.cepa100.ModItems;
import quamelor.cepa100.menu.MenuTypes;

/**
 * Pantalla de ingreso de dinero al banco: una rejilla de 3×3
 * donde el jugador pone las Minecoins que quiere depositar. El servidor solo
 * trabaja con la <b>cantidad</b> de monedas: no maneja items de moneda como
 * dinero, todo lo guarda internamente y al depositar borra las monedas de la
 * rejilla y le acredita el saldo.
 */
public class DepositMenu extends AbstractContainerMenu {

    /** Cuántas monedas se muestran a la vez en la rejilla de ingreso. */
    public static final int INPUT_SLOT_COUNT = 9;
    /** Botón de "Ingresar". */
    public static final int DEPOSIT_SLOT = 9;
    /** Muestra informativa del saldo (no se puede colocar nada acá). */
    public static final int DISPLAY_SLOT = 10;
    private static final int CONTAINER_SIZE = 11;

    /** Ranura "invisible": un slot con posición fuera de pantalla. No se ve en
     *  ningún lado — la jugada del depósito va por clic sobre el botón. */
    private static final int HIDDEN_POS = -1000;
    public static final int MARGIN_X = 8;
    public static final int MARGIN_Y = 20;
    public static final int SLOT_SIZE = 18;

    private final SimpleContainer container = new SimpleContainer(CONTAINER_SIZE);
    private final ServerPlayer player;

    /** Constructor de cliente */
    public DepositMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null);
    }

    /** Constructor de servidor */
    public DepositMenu(int containerId, Inventory inventory, ServerPlayer player) {
        super(MenuTypes.BANCO_INGRESAR_MENU, containerId);
        this.player = player;

        // Rejilla de ingreso: 9 slots, 3×3 — las monedas NO son dinero del
        // servidor, solo las ponés ahí y el servidor las cuenta
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new Slot(container, row * 3 + col,
                        MARGIN_X + col * SLOT_SIZE, MARGIN_Y + row * SLOT_SIZE) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return stack.is(ModItems.coin);
                    }
                });
            }
        }
        // Ranuras invisibles inofensivas: la del botón no lleva nada, la del
        // display sirve para mostrar el saldo (como ítem, solo lectura)
        addSlot(new Slot(container, DEPOSIT_SLOT, HIDDEN_POS, HIDDEN_POS) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        addSlot(new Slot(container, DISPLAY_SLOT, HIDDEN_POS, HIDDEN_POS) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) { return false; }
        });
        if (player != null) refreshBalance();

        // Inventario del jugador (3 filas de 9) — debajo de la rejilla
        int invY = 116;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9,
                        8 + col * SLOT_SIZE, invY + row * SLOT_SIZE));
            }
        }
        // Barra rápida del jugador
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * SLOT_SIZE, invY + 3 * SLOT_SIZE + 4));
        }
    }

    /** Abre esta pantalla al jugador. */
    public static void open(ServerPlayer player) {
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new DepositMenu(id, inv, player),
                Component.literal("Ingresar Dinero")));
    }

    /** Cantidad de monedas que hay en la rejilla de ingreso. */
    public int countCoins() {
        int total = 0;
        for (int i = 0; i < INPUT_SLOT_COUNT; i++) {
            total += container.getItem(i).getCount();
        }
        return total;
    }

    /** Actualiza el ítem-display con el saldo actual de quien abrió el menú. */
    private void refreshBalance() {
        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        gold.set(DataComponents.CUSTOM_NAME, Component.literal("Tienes " + BankManager.getBalance(player))
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFD700)).withItalic(false)));
        gold.set(DataComponents.LORE, new ItemLore(List.of()));
        container.setItem(DISPLAY_SLOT, gold);
        broadcastChanges();
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput containerInput, Player player) {
        // Depositar = clic sobre el botón; es una acción, no mover ítems.
        if (this.player == null || !(player instanceof ServerPlayer)) return;
        if (slotId == DEPOSIT_SLOT) {
            deposit();
            return;
        }
        super.clicked(slotId, button, containerInput, player);
    }

    /**
     * Pliega las monedas de la rejilla al saldo y vacía la rejilla.
     * El servidor maneja números: sumo la cantidad al balance propio y
     * borro la rejilla. No busco en el inventario del jugador.
     */
    private void deposit() {
        int count = countCoins();
        if (count <= 0) {
            player.sendSystemMessage(Component.literal("Pon Minecoins en la rejilla primero.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return;
        }
        // Vacío la rejilla — las monedas desaparecen, el servidor solo
        // anota el número en su propio saldo
        for (int i = 0; i < INPUT_SLOT_COUNT; i++) container.setItem(i, ItemStack.EMPTY);
        BankManager.addBalance(player, count);
        player.sendSystemMessage(Component.literal(count + " Minecoin(s) depositada(s)"
                + " — saldo: " + BankManager.getBalance(player))
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
        refreshBalance();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (this.player == null) return;
        // Devuelvo lo que quedó en la rejilla al cerrar la pantalla
        for (int i = 0; i < INPUT_SLOT_COUNT; i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                container.setItem(i, ItemStack.EMPTY);
                if (!this.player.getInventory().add(stack)) this.player.drop(stack, false);
            }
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
