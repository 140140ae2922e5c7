/*
 * Server-side menu that lists a core's trusted members as player heads in hidden slots; each head
 * is a button that removes that member when the owner clicks it. populate rebuilds the first 40
 * container slots from core.getMembers(), records each slot's UUID in slotUuids, and writes a
 * paper marker holding the core position into INFO_SLOT. clicked maps a slot back through
 * slotUuids, checks the clicker's ownership, calls ClaimManager.removeMember and repopulates. Slot
 * 40 reopens CoreMenu, and the client copy, built without a claim, only shows what the server
 * syncs.
 */
package quamelor.cepa100.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import net.minecraft.world.item.component.ResolvableProfile;

import quamelor.cepa100.claims.Claim;
import quamelor.cepa100.claims.ClaimManager;

/**
 * Lista dos membros de confiança de um Núcleo. Cada cabeça é um membro; clicar nela
 * remove a confiança (só o dono pode). O slot logo após as cabeças volta ao menu do Núcleo.
 */
public class MembersMenu extends AbstractContainerMenu {

    /**
     * Container slots 0 to 39 hold heads, 40 is the back button and 41 holds the info marker,
     * which gives the 42 container slots.
     */
    public static final int MEMBER_SLOTS = 40;
    public static final int MEMBER_LIMIT = 40;
    public static final int INFO_SLOT = 41;
    private static final int CONTAINER_SIZE = 42;
    private static final int HIDDEN_POS = -1000;
    /**
     * This is the same character as CoreMenu.SNOW_PREFIX. The marker's single lore line is this
     * prefix followed by x,y,z.
     */
    public static final String COORD_PREFIX = "\u2603";

    private final SimpleContainer container = new SimpleContainer(CONTAINER_SIZE);
    private final Claim core;
    private final Inventory playerInventory;
    /**
     * Maps container slots to the member UUIDs now shown. It is cleared on every populate, so when
     * a removal shifts later heads down, the map stays in step with them.
     */
    private final Map<Integer, UUID> slotUuids = new HashMap<>();

    public MembersMenu(int containerId, Inventory inv) {
        this(containerId, inv, null);
    }

    public MembersMenu(int containerId, Inventory inv, Claim core) {
        super(MenuTypes.NEXO_CONFIANZA_MENU, containerId);
        this.core = core;
        this.playerInventory = inv;

        // Every container slot refuses placement, so these items can only be clicked, never
        // replaced.
        for (int i = 0; i < CONTAINER_SIZE; i++)
            this.addSlot(new Slot(container, i, HIDDEN_POS, HIDDEN_POS) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        layoutPlayerInventory(inv);
        // The client constructor passes no claim, so nothing is built here and the slots fill from
        // the server's sync.
        if (core != null) populate();
    }

    public static void open(ServerPlayer player, Claim core) {
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new MembersMenu(id, inv, core),
                Component.literal("Miembros")));
    }

    private void populate() {
        slotUuids.clear();
        // Clearing all head slots first means a shorter member list leaves no stale heads behind.
        for (int i = 0; i < MEMBER_SLOTS; i++) container.setItem(i, ItemStack.EMPTY);
        // The online lookup reaches the server through the viewing player. If that player is not a
        // ServerPlayer, every member is shown in the offline form.
        ServerPlayer sp = playerInventory.player instanceof ServerPlayer s ? s : null;
        int i = 0;
        for (UUID uuid : core.getMembers()) {
            // At most 40 heads are shown; members past that are not listed and cannot be removed
            // from this menu.
            if (i >= MEMBER_SLOTS) break;
            ServerPlayer member = sp != null
                    ? sp.level().getServer().getPlayerList().getPlayer(uuid) : null;
            container.setItem(i, headFor(uuid, member));
            slotUuids.put(i, uuid);
            i++;
        }
        ItemStack marker = new ItemStack(Items.PAPER);
        marker.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal(COORD_PREFIX + core.getPos().getX() + ","
                        + core.getPos().getY() + "," + core.getPos().getZ()))));
        container.setItem(INFO_SLOT, marker);
        broadcastChanges();
    }

    private ItemStack headFor(UUID uuid, ServerPlayer member) {
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        // An offline member gets the first eight characters of the UUID string plus an ellipsis,
        // and the head gets no profile component.
        String name = member != null ? member.getGameProfile().name()
                : uuid.toString().substring(0, 8) + "\u2026";
        if (member != null) {
            head.set(DataComponents.PROFILE,
                    ResolvableProfile.createResolved(member.getGameProfile()));
        }
        head.set(DataComponents.CUSTOM_NAME, Component.literal(name)
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77)).withItalic(false)));
        head.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("Clic en la X para quitarle la confianza.")
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA))
                                .withItalic(false)))));
        return head;
    }

    /**
     * Public rebuild entry point. It does nothing on a menu built without a claim.
     */
    public void refresh() {
        if (core != null) populate();
    }

    @Override
    public void clicked(int slot, int button, ContainerInput input,
                        Player player) {
        // Only the server copy that has a claim acts. The client copy returns here and changes
        // only through synced slots.
        if (core == null || !(player instanceof ServerPlayer sp)) return;
        // Slots from 42 up are the player's inventory and keep vanilla handling, as do clicks
        // outside the window and drag phases (negative slot).
        if (slot >= CONTAINER_SIZE || slot < 0) {
            super.clicked(slot, button, input, player);
            return;
        }
        // o slot logo após as cabeças volta ao menu do Núcleo
        if (slot == MEMBER_SLOTS) {
            // Opening CoreMenu replaces this menu for the player, and ownership is worked out
            // again there.
            CoreMenu.open(sp, core);
            return;
        }
        if (slot == INFO_SLOT) return;
        if (slot >= MEMBER_SLOTS) return;
        UUID uuid = slotUuids.get(slot);
        // Empty head slots have no mapping, so clicks on them are ignored.
        if (uuid == null) return;
        // Ownership is checked on each click by comparing UUIDs, so a non-owner sees the list but
        // only gets this message.
        if (!core.getOwner().equals(sp.getUUID())) {
            sp.sendSystemMessage(Component.literal("Solo el due\u00f1o puede gestionar la confianza."));
            return;
        }
        ClaimManager.removeMember(core, uuid);
        // Repopulating after the removal shifts the remaining heads down and rebuilds slotUuids to
        // match.
        populate();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    private void layoutPlayerInventory(Inventory inv) {
        // Same layout as CoreMenu: x starts at 79 and the hotbar sits 58 below the first row, at y
        // 245.
        int startX = 9 + 70;
        int y = 187;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.addSlot(new Slot(inv, col + row * 9 + 9,
                        startX + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++)
            this.addSlot(new Slot(inv, col, startX + col * 18, y + 58));
    }
}
