package quamelor.cepa100.bank;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import quamelor.cepa100.menu.MenuTypes;

/**
 * La pantalla "Pozo de Monedas". Los dos botones internos abren las pantallas
 * de depositar y retirar. Slots completamente invisibles y fuera de pantalla:
 * el jugador no puede mover ni colocar nada aquí, solamente hacer clic en los
 * botones.
 */
public class CoinWellMenu extends AbstractContainerMenu {

    /** Botón izquierdo: ir a la pantalla de depositar. */
    public static final int DEPOSIT_BUTTON_ID  = 0;
    /** Botón derecho: ir a la pantalla de retirar. */
    public static final int WITHDRAW_BUTTON_ID = 1;

    private static final int BUTTON_COUNT = 2;
    /** Posiciones imposiblemente lejos — los slots nunca aparecen en pantalla. */
    private static final int HIDDEN_POS   = -1000;

    private final SimpleContainer container = new SimpleContainer(BUTTON_COUNT);
    private final ServerPlayer player;

    /** Constructor de cliente */
    public CoinWellMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null);
    }

    /** Constructor de servidor */
    public CoinWellMenu(int containerId, Inventory inventory, ServerPlayer player) {
        super(MenuTypes.BANCO_MENU, containerId);
        this.player = player;

        // Los dos botones son ranuras invisibles colocadas fuera del mapa.
        // mayPlace=false para que nadie pueda mover cosas hacia ellos.
        for (int i = 0; i < BUTTON_COUNT; i++) {
            addSlot(new Slot(container, i, HIDDEN_POS, HIDDEN_POS) {
                @Override
                public boolean mayPlace(ItemStack stack) { return false; }
            });
        }
    }

    /** Abre esta pantalla al jugador. */
    public static void open(ServerPlayer player) {
        player.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new CoinWellMenu(id, inv, player),
            Component.literal("Pozo de Monedas")
        ));
    }

    /**
     * Si el clic fue sobre una de las ranuras invisibles (ids 0 y 1),
     * navega a la pantalla correspondiente en vez de aplicar la acción de
     * ranura del vanilla. No importa qué botón del mouse se presionó.
     */
    @Override
    public void clicked(int slotId, int button, ContainerInput containerInput, Player player) {
        if (this.player == null || !(player instanceof ServerPlayer)) return;
        if (slotId >= BUTTON_COUNT) {
            super.clicked(slotId, button, containerInput, player);
            return;
        }
        switch (slotId) {
            case DEPOSIT_BUTTON_ID  -> DepositMenu.open(this.player);
            case WITHDRAW_BUTTON_ID -> WithdrawMenu.open(this.player);
        }
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }
}
