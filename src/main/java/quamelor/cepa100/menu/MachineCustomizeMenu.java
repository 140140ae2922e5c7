/*
 * A menu for editing the trade offers of one machine key. Hidden slots 0–39 list the machine's
 * current recipes from TradeMachines as named items with lore, and clicking one of them removes
 * that recipe. Visible slots 40–42 take the first ingredient, the optional second ingredient and
 * the result. The hidden slot 43 adds a recipe built from copies of those three stacks. After each
 * change the displays are refreshed, the recipes are broadcast and the list is reloaded. The
 * client-side instance has a null player and ignores clicks. Items left in the input slots go back
 * to the player when the menu closes.
 */
package quamelor.cepa100.menu;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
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

import quamelor.cepa100.blocks2.MachineRecipe;
import quamelor.cepa100.blocks2.TradeMachines;

public class MachineCustomizeMenu extends AbstractContainerMenu {

    /**
     * These are container indices that also equal menu slot indices, because the 40 offer slots
     * are added first and in order.
     */
    public static final int FIRST_INPUT_SLOT = 40;
    public static final int OFFER_SLOT_COUNT = 40;
    public static final int SECOND_INPUT_SLOT = 41;
    public static final int RESULT_SLOT = 42;
    public static final int CONFIRM_SLOT = 43;
    /**
     * 44 is both the container size and the first menu index of the player inventory slots.
     */
    private static final int HIDDEN_SLOT_COUNT = CONFIRM_SLOT + 1;

    /**
     * Places display and confirm slots off screen, so they exist in the menu without being drawn
     * where the player can see them.
     */
    private static final int HIDDEN_POS = -1000;
    public static final int INPUT_1_X = 14;
    public static final int INPUT_Y = 30;
    public static final int INPUT_2_X = 46;
    public static final int RESULT_Y = 30;
    public static final int RESULT_X = 78;
    public static final int CONFIRM_Y = 30;

    private final SimpleContainer offerContainer = new SimpleContainer(HIDDEN_SLOT_COUNT);
    private final ServerPlayer player;
    private final String machineId;

    /**
     * Client-side constructor: with a null player the offers are never loaded and clicked returns
     * at once.
     */
    public MachineCustomizeMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null, "");
    }

    public MachineCustomizeMenu(int containerId, Inventory playerInventory, ServerPlayer player, String machineId) {
        super(MenuTypes.MAQUINA_PERSONALIZAR_MENU, containerId);
        this.player = player;
        this.machineId = machineId;

        // Pantalla de recetas, escondida
        for (int i = 0; i < OFFER_SLOT_COUNT; i++) {
            // Display slots never accept items, so clicks here can only select an offer, never
            // store one.
            addSlot(new Slot(offerContainer, i, HIDDEN_POS, HIDDEN_POS) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }

        // Entrada 1
        addSlot(new Slot(offerContainer, FIRST_INPUT_SLOT, INPUT_1_X, INPUT_Y));
        // Entrada 2
        addSlot(new Slot(offerContainer, SECOND_INPUT_SLOT, INPUT_2_X, INPUT_Y));
        // Recompensa (resultado)
        addSlot(new Slot(offerContainer, RESULT_SLOT, RESULT_X, RESULT_Y));
        // Botón de confirmar, escondido
        addSlot(new Slot(offerContainer, CONFIRM_SLOT, HIDDEN_POS, HIDDEN_POS) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        // Inventario del jugador
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 20 + col * 18, 125 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 20 + col * 18, 183));
        }

        // Cargar el catalogo de esta maquina cuando el menu es del servidor.
        if (player != null) {
            refreshOffers();
        }
    }

    /** Abre el menu para personalizar las ofertas de la maquina indicada. */
    public static void open(ServerPlayer player, String machineId) {
        // The lambda ignores its own player argument and uses the captured player and machineId.
        player.openMenu(new SimpleMenuProvider((id, inventory, menuPlayer) ->
                new MachineCustomizeMenu(id, inventory, player, machineId), Component.literal("Personalizar Máquina")));
    }

    /**
     * Only the first 40 recipes are shown; the other display slots are cleared. Example: 3 recipes
     * fill slots 0–2 and empty slots 3–39. broadcastChanges then pushes the new contents to the
     * client.
     */
    private void refreshOffers() {
        List<MachineRecipe> offers = TradeMachines.getRecipes(machineId);
        for (int i = 0; i < OFFER_SLOT_COUNT; i++) {
            offerContainer.setItem(i, i < offers.size() ? createOfferStack(offers.get(i)) : ItemStack.EMPTY);
        }
        broadcastChanges();
    }

    /**
     * Example: 8 iron_ingot plus 1 diamond for 2 emerald gives the name "iron_ingot + diamond ->
     * emerald" and the lore "8x iron_ingot + 1x diamond por 2x emerald".
     */
    private ItemStack createOfferStack(MachineRecipe offer) {
        Item first = offer.ingredient().getItem();
        Item result = offer.result().getItem();
        String firstName = itemName(first);
        String costName = offer.ingredient().getCount() + "x " + itemName(first);
        if (offer.hasSecondIngredient()) {
            Item second = offer.secondIngredient().getItem();
            firstName += " + " + itemName(second);
            costName += " + " + offer.secondIngredient().getCount() + "x " + itemName(second);
        }

        // The icon is the result item, with a barrier if it is null, and its count is at least 1.
        Item visual = result != null ? result : Items.BARRIER;
        ItemStack stack = new ItemStack(visual, Math.max(1, offer.result().getCount()));
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(firstName + " -> " + itemName(result))
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xF0EAD6)).withItalic(false)));
        stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal(
                costName + " por " + offer.result().getCount() + "x " + itemName(result))
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA)).withItalic(false)))));
        return stack;
    }

    /**
     * Drops the namespace of the registry key, so "minecraft:diamond" becomes "diamond". Null
     * gives "?".
     */
    private String itemName(Item item) {
        if (item == null) return "?";
        String id = BuiltInRegistries.ITEM.getKey(item).toString();
        int colon = id.indexOf(':');
        return colon >= 0 ? id.substring(colon + 1) : id;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput clickType, Player clicker) {
        if (player == null || !(clicker instanceof ServerPlayer)) {
            return;
        }
        if (slotId == FIRST_INPUT_SLOT || slotId == SECOND_INPUT_SLOT || slotId == RESULT_SLOT) {
            super.clicked(slotId, button, clickType, clicker);
            return;
        }
        if (slotId >= HIDDEN_SLOT_COUNT || slotId < 0) {
            super.clicked(slotId, button, clickType, clicker);
            return;
        }

        if (slotId == CONFIRM_SLOT) {
            confirmNewOffer();
            return;
        }

        // Clic sobre una oferta existente: se elimina.
        List<MachineRecipe> offers = TradeMachines.getRecipes(machineId);
        if (slotId < 0 || slotId >= offers.size()) {
            return;
        }

        // After removing, the machine's displays are refreshed, the recipes are broadcast to the
        // server's players and this list is rebuilt.
        TradeMachines.removeRecipe(machineId, slotId);
        TradeMachines.refreshDisplaysFromKey(player, machineId);
        TradeMachines.broadcastRecipes(player.level().getServer());
        player.sendSystemMessage(Component.literal("Oferta eliminada.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
        refreshOffers();
    }

    /**
     * The first ingredient and the result are required; an empty second slot is stored as a copy
     * of an empty stack. The recipe stores copies, and the originals are then handed back, so
     * making an offer uses up none of the player's items.
     */
    private void confirmNewOffer() {
        ItemStack first = offerContainer.getItem(FIRST_INPUT_SLOT);
        ItemStack second = offerContainer.getItem(SECOND_INPUT_SLOT);
        ItemStack result = offerContainer.getItem(RESULT_SLOT);
        if (first.isEmpty() || result.isEmpty()) {
            player.sendSystemMessage(Component.literal("Pon al menos un ingrediente y un resultado primero.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return;
        }

        TradeMachines.addRecipe(machineId, first.copy(), second.copy(), result.copy());
        TradeMachines.refreshDisplaysFromKey(player, machineId);
        TradeMachines.broadcastRecipes(player.level().getServer());
        returnItem(FIRST_INPUT_SLOT);
        returnItem(SECOND_INPUT_SLOT);
        returnItem(RESULT_SLOT);
        player.sendSystemMessage(Component.literal("Oferta añadida a esta máquina.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
        refreshOffers();
    }

    /**
     * Clears the slot before giving the stack back. If Inventory.add cannot take all of it, what
     * is left is dropped at the player.
     */
    private void returnItem(int slotId) {
        ItemStack stack = offerContainer.getItem(slotId);
        if (stack.isEmpty()) {
            return;
        }
        offerContainer.setItem(slotId, ItemStack.EMPTY);
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (this.player == null) {
            return;
        }
        returnItem(FIRST_INPUT_SLOT);
        returnItem(SECOND_INPUT_SLOT);
        returnItem(RESULT_SLOT);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        return ItemStack.EMPTY;
    }
}
