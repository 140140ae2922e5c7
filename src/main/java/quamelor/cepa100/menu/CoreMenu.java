/*
 * Server-side menu for a protection core: it shows a status tooltip, takes Minecoins as fuel, and
 * uses hidden slots as buttons. The five container slots come first, then the 36 player-inventory
 * slots. Any change to the container runs onFuelDeposited, which empties the fuel slot into
 * ClaimManager.addFuel and rebuilds the button items. clicked clears lastDeposit before the
 * vanilla click and reads it afterwards to report a deposit. open fixes ownership when the menu is
 * built; the client copy, built with no claim, infers ownership from the synced remove item.
 */
package quamelor.cepa100.menu;

import java.util.ArrayList;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import quamelor.cepa100.ModItems;
import quamelor.cepa100.claims.Claim;
import quamelor.cepa100.claims.ClaimManager;

/**
 * Menu do Núcleo de Protección: estado, depósito de Minecoins como combustível,
 * acesso aos membros, remoção do Núcleo (só o dono) e bússola.
 */
public class CoreMenu extends AbstractContainerMenu {

    // Índices dos slots virtuais
    public static final int SLOT_STATUS = 0;
    /**
     * Only SLOT_FUEL is on screen and accepts items. The other slots, including SLOT_STATUS
     * (status), act as buttons in clicked. Indices from CONTAINER_SIZE up are the player
     * inventory.
     */
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_MEMBERS = 2;
    public static final int SLOT_REMOVE = 3;
    public static final int SLOT_COMPASS = 4;

    private static final int CONTAINER_SIZE = 5;

    // Posição do slot de depósito
    public static final int FUEL_SLOT_X = 257;
    public static final int FUEL_SLOT_Y = 52;

    /**
     * Button slots sit at this off-screen coordinate, so they are drawn nowhere but keep the menu
     * index that clicked dispatches on.
     */
    private static final int HIDDEN_POS = -1000;
    /**
     * Every change to this container re-enters onFuelDeposited, including the setItem calls made
     * by refreshSlots and by onFuelDeposited itself.
     */
    private final SimpleContainer fuelContainer = new SimpleContainer(CONTAINER_SIZE) {
        @Override
        public void setChanged() {
            super.setChanged();
            onFuelDeposited();
        }
    };
    private final Claim core;
    /**
     * Fixed when the menu is built. The client-side constructor passes false; there the remove
     * item, which the server puts only in the owner's menu, tells ownership.
     */
    private final boolean owner;

    public boolean isOwner() {
        return owner || !fuelContainer.getItem(SLOT_REMOVE).isEmpty();
    }

    public CoreMenu(int containerId, Inventory inv) {
        this(containerId, inv, null, false);
    }

    public CoreMenu(int containerId, Inventory inv, Claim core, boolean owner) {
        super(MenuTypes.NEXO_MENU, containerId);
        this.core = core;
        this.owner = owner;

        // Slots are added in index order, so menu slot numbers 0 to 4 equal the SLOT_ constants
        // and the player inventory takes 5 to 40.
        this.addSlot(new Slot(fuelContainer, SLOT_STATUS, HIDDEN_POS, HIDDEN_POS));
        this.addSlot(new Slot(fuelContainer, SLOT_FUEL, FUEL_SLOT_X, FUEL_SLOT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.coin);
            }
        });
        this.addSlot(new Slot(fuelContainer, SLOT_MEMBERS, HIDDEN_POS, HIDDEN_POS));
        this.addSlot(new Slot(fuelContainer, SLOT_REMOVE, HIDDEN_POS, HIDDEN_POS));
        this.addSlot(new Slot(fuelContainer, SLOT_COMPASS, HIDDEN_POS, HIDDEN_POS));
        layoutPlayerInventory(inv);
        // The client constructor passes no claim, so its slots stay empty until the server syncs
        // them.
        if (core != null) refreshSlots();
    }

    public static void open(ServerPlayer player, Claim core) {
        // Ownership is decided here once, by UUID equality, and stays fixed for the life of this
        // menu.
        boolean owner = core.getOwner().equals(player.getUUID());
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new CoreMenu(id, inv, core, owner),
                Component.literal("Núcleo de Protección")));
    }

    /**
     * Rebuilds the status and members items from the current claim state. The remove item goes
     * only into an owner's menu, which is what isOwner reads on the client. broadcastChanges then
     * sends the new stacks to the viewer.
     */
    private void refreshSlots() {
        fuelContainer.setItem(SLOT_STATUS, statusItem());
        fuelContainer.setItem(SLOT_MEMBERS, membersItem());
        if (owner) fuelContainer.setItem(SLOT_REMOVE, removeItem());
        broadcastChanges();
    }

    /**
     * Coins taken by the latest deposit, or -1. It is set inside the container's change hook, so
     * clicked can tell whether its own vanilla click made a deposit.
     */
    private int lastDeposit = -1;

    /**
     * Takes the whole fuel stack at once. Placing 16 coins clears the slot, calls
     * ClaimManager.addFuel(core, 16), stores 16 in lastDeposit and rebuilds the status tooltip.
     */
    private void onFuelDeposited() {
        if (core == null) return;
        ItemStack coins = fuelContainer.getItem(SLOT_FUEL);
        // Nested calls from the setItem calls below, and changes to other slots, arrive here with
        // an empty fuel slot and stop.
        if (coins.isEmpty() || !coins.is(ModItems.coin)) return;
        int count = coins.getCount();
        fuelContainer.setItem(SLOT_FUEL, ItemStack.EMPTY);
        ClaimManager.addFuel(core, count);
        lastDeposit = count;
        refreshSlots();
    }

    private static final String BULLET_PREFIX = "\u25CF ";
    /**
     * In the status lore, the SNOW_PREFIX line carries the core position as x,y,z and the
     * MOON_PREFIX line carries 1 or 0 for the compass.
     */
    static final String SNOW_PREFIX = "\u2603";
    static final String MOON_PREFIX = "\u263E";

    /**
     * Builds a display stack whose custom name has the given RGB color with italics turned off,
     * and whose lore lines are gray. With no lore lines, no lore component is set.
     */
    private ItemStack buildItem(Item item, String title, int color, String... loreLines) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(title)
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color)).withItalic(false)));
        if (loreLines.length > 0) {
            List<Component> lore = new ArrayList<>();
            for (String line : loreLines)
                lore.add(Component.literal(line)
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA)).withItalic(false)));
            stack.set(DataComponents.LORE, new ItemLore(lore));
        }
        return stack;
    }

    /** Hover com estado, vida, combustible e a instrução de depósito. */
    private ItemStack statusItem() {
        // The text state follows the fuel. The trailing moon line follows core.isCompassOn(),
        // and the two are computed separately.
        boolean active = core.getFuelSeconds() > 0;
        // Health is rounded up, so 7.2 shows as 8. The maximum is cast to an int.
        return buildItem(Items.SHIELD, "Estado", 0xFFD700,
                BULLET_PREFIX + (active ? "Activo" : "Sin combustible"),
                "Vida: " + (int) Math.ceil(core.getHealth()) + "/" + (int) ClaimManager.getMaxHealth(),
                "Combustible: " + ClaimManager.formatFuel(core.getFuelSeconds()),
                "Radio: " + ClaimManager.getProtectionRadius() + " bloques",
                "Mete Minecoins en el hueco de Depósito para alimentarlo",
                "(cada Minecoin da " + ClaimManager.formatFuel(ClaimManager.getFuelPerCoin()) + " de combustible).",
                SNOW_PREFIX + core.getPos().getX() + "," + core.getPos().getY() + ","
                        + core.getPos().getZ(),
                MOON_PREFIX + (core.isCompassOn() ? "1" : "0"));
    }

    private ItemStack membersItem() {
        return buildItem(Items.PLAYER_HEAD, "Miembros", 0x6EC6FF,
                "Clic para ver quién más puede entrar.");
    }

    private ItemStack removeItem() {
        return buildItem(Items.BARRIER, "Quitar Núcleo", 0xFF5555,
                "Te lo devuelve al inventario con su combustible/",
                "confianza/brújula guardados, para moverlo sin perder nada.");
    }

    @Override
    public void clicked(int slot, int button, ContainerInput input, Player player) {
        // Only the server copy that has a claim acts on clicks. The client copy returns here, so
        // it changes only through synced slots.
        if (core == null || !(player instanceof ServerPlayer sp)) return;
        if (slot >= CONTAINER_SIZE) {
            super.clicked(slot, button, input, player);
            return;
        }
        if (slot == SLOT_FUEL) {
            lastDeposit = -1;
            // The vanilla click puts coins into the fuel slot. That slot's change hook runs
            // onFuelDeposited during this call and sets lastDeposit.
            super.clicked(slot, button, input, player);
            if (lastDeposit > 0) {
                sp.sendSystemMessage(Component.literal(
                        lastDeposit + " Minecoin(s) depositada(s) — nuevo combustible: "
                                + ClaimManager.formatFuel(core.getFuelSeconds()))
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
            }
            return;
        }
        switch (slot) {
            case SLOT_MEMBERS -> MembersMenu.open(sp, core);
            case SLOT_REMOVE -> {
                if (!owner) return; // no-owner click: swallow, menu fica aberto
                // pickUpCore's result decides the outcome: on true the menu closes, and on false
                // it stays open with an error message.
                if (ClaimManager.pickUpCore(sp, core)) {
                    sp.sendSystemMessage(Component.literal(
                            "Núcleo de Protección quitado — su combustible/confianza/brújula viajan guardados en el ítem.")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
                    sp.closeContainer();
                } else {
                    sp.sendSystemMessage(Component.literal("No se pudo quitar el Núcleo.")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
                }
            }
            case SLOT_COMPASS -> {
                // toggleCompass returns the new state. It picks the message, and through
                // refreshSlots it sets the moon line of the status tooltip.
                boolean on = ClaimManager.toggleCompass(core);
                sp.sendSystemMessage(Component.literal(on
                        ? "Brújula activada — todos los miembros de este Núcleo verán el rumbo."
                        : "Brújula desactivada.").withStyle(Style.EMPTY
                        .withColor(TextColor.fromRgb(on ? 0x6BCB77 : 0xAAAAAA))));
                refreshSlots();
            }
            // SLOT_STATUS and any other unhandled slot do nothing.
            default -> { }
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning an empty stack makes shift-clicking move nothing, so coins reach the fuel slot
        // only by direct placement.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    /**
     * Main inventory indices 9 to 35 go in three rows of nine, with the hotbar (0 to 8) below at y
     * 245. For example, row 1, column 2 is inventory index 20 at x 115, y 205.
     */
    private void layoutPlayerInventory(Inventory inv) {
        // inventário principal
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(inv, 9 + col + row * 9, 79 +  col * 18, 187 + row * 18));
            }
        }
        // hotbar
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(inv, col, 79 + col * 18, 245));
        }
    }
}
