/*
 * Defines the storage bag item. Using it on the server opens a BagMenu bound to the held stack and
 * plays a bundle sound. The tooltip reads the stack's CONTAINER component to show a capacity line
 * and a short list of what is stored; the tooltip only reads that component.
 */
package quamelor.cepa100.items;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import quamelor.cepa100.menu.BagMenu;

/**
 * Miner's Bag — a simple 27-slot storage item whose menu is opened on
 * right-click via {@link BagMenu}. The tooltip reads the contents from the
 * {@code CONTAINER} data component.
 *
 * <p>Tooltip shows the bag's fixed 27-slot capacity plus a preview of up to
 * {@link #MAX_PREVIEW_ITEMS} stored stacks.
 */
public class MinerBagItem extends Item {

    /** Fixed bag capacity: a single 3x9 container panel. */
    public static final int SLOT_COUNT = 27;

    /**
     * RGB values for the tooltip text: gray for labels and item names, green for the highlighted
     * slot count.
     */
    private static final int GRAY_TEXT_COLOR = 0xAAAAAA;
    private static final int GREEN_TEXT_COLOR = 0x55FF55;
    private static final int MAX_PREVIEW_ITEMS = 5;

    public MinerBagItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
        // A bag that has never stored anything has no CONTAINER component, so EMPTY is used and
        // the list comes out empty. Only non-empty stacks are kept, and they are kept as copies.
        ItemContainerContents contents = stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        List<ItemStack> items = contents.nonEmptyItemCopyStream().toList();

        // Capacity lines: "Guarda aquí tus" / "objetos (27 Slots)." with the slot count in green.
        tooltipAdder.accept(styledText("Guarda aquí tus"));
        tooltipAdder.accept(styledText("objetos (")
                .append(Component.literal("27 Slots")
                        .withStyle(Style.EMPTY
                                .withColor(TextColor.fromRgb(GREEN_TEXT_COLOR))
                                .withItalic(false)))
                .append(styledText(").")));

        // At most five stacks are listed. For example, 8 stored stacks give shown = 5 and a
        // trailing line "y 3 más...", while 2 stacks are both listed with no trailing line.
        int shown = Math.min(MAX_PREVIEW_ITEMS, items.size());
        for (int i = 0; i < shown; i++) {
            ItemStack preview = items.get(i);
            tooltipAdder.accept(preview.getHoverName().copy()
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(GRAY_TEXT_COLOR)).withItalic(false))
                    .append(styledText(" x" + preview.getCount())));
        }
        if (items.size() > shown) {
            tooltipAdder.accept(Component.literal("y " + (items.size() - shown) + " más...")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(GRAY_TEXT_COLOR)).withItalic(true)));
        }
    }

    /**
     * Builds a gray literal with italic explicitly turned off, used for every plain fragment of
     * the tooltip.
     */
    private static MutableComponent styledText(String text) {
        return Component.literal(text).withStyle(Style.EMPTY
                .withColor(TextColor.fromRgb(GRAY_TEXT_COLOR))
                .withItalic(false));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server opens the menu. The provider's factory captures this stack, so the
        // BagMenu works on the bag that was in the hand. Passing null as the player to playSound
        // lets every nearby player hear it, the user included.
        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new BagMenu(id, inventory, stack),
                    Component.translatable("item.extremo3.bolsa_de_minero")));
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // SUCCESS is returned on both sides, so the client also treats the use as handled even
        // though it opens nothing itself.
        return InteractionResult.SUCCESS;
    }
}
