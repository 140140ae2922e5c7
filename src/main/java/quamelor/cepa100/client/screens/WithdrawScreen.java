/*
 * Screen for withdrawing coins: a panel with a title, the custom name of the coin in the menu's
 * slot, a text box for the amount and a button. Unlike the deposit screen, the button does not
 * click a slot. It sends a WithdrawPacket with the typed amount through Fabric networking and then
 * clears the box. The box is made in init, so it is rebuilt at fresh positions each time the
 * screen initialises.
 */
package quamelor.cepa100.client.screens;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;

import quamelor.cepa100.ChatTheme;
import quamelor.cepa100.bank.WithdrawMenu;
import quamelor.cepa100.menu.MenuTypes;
import quamelor.cepa100.network.WithdrawPacket;

public class WithdrawScreen extends AbstractContainerScreen<WithdrawMenu> {
    private static final int WIDTH = 176;
    private static final int HEIGHT = 100;
    private static final int BUTTON_X = 28;
    private static final int FIELD_Y = 30;
    private static final int FIELD_WIDTH = 120;
    private static final int FIELD_HEIGHT = 16;
    private static final int LABEL_Y = 28;
    private static final int BUTTON_Y = 70;
    private static final int BUTTON_WIDTH = 120;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * Null until init runs; submitWithdraw reads it, so it relies on init having happened first.
     */
    private EditBox amountBox;

    public WithdrawScreen(WithdrawMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, HEIGHT);
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    @Override
    protected void init() {
        super.init();
        // Placed 28 pixels in and 120 wide, the same as the button, so both span x 28 to 148 of
        // the 176-wide panel, leaving 28 on each side.
        amountBox = new EditBox(font, leftPos + BUTTON_X, topPos + FIELD_Y, FIELD_WIDTH, FIELD_HEIGHT, Component.literal("Cantidad"));
        // Nine characters keep any all-digit input in int range, since 999,999,999 is below
        // 2,147,483,647, so parseInt cannot overflow on digits alone.
        amountBox.setMaxLength(9);
        addRenderableWidget(amountBox);
        // Focuses the box when the screen opens, so typing goes straight into it.
        setInitialFocus(amountBox);
    }

    private int[] getButtonBounds() {
        return new int[]{ leftPos + BUTTON_X, topPos + BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT };
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0xF01C1C1E);
        graphics.outline(leftPos, topPos, WIDTH, HEIGHT, 0xFFA0A0A8);
        graphics.centeredText(this.font, "Sacar Dinero", leftPos + 88, topPos + 6, 0xFFF0EAD6);
        net.minecraft.world.item.ItemStack coinStack =
                menu.getSlot(WithdrawMenu.SLOT_INDEX).getItem();
        if (!coinStack.isEmpty()) {
            net.minecraft.network.chat.Component name =
                    coinStack.get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
            if (name != null) {
                MutableComponent coinLabel = name.copy()
                        .append(Component.literal(" ").withStyle(ChatTheme.SPACE_STYLE))
                        .append(Component.literal(String.valueOf('\uE010')).withStyle(ChatTheme.ICON_STYLE));
                // Drawn at y 20, just above the text box at y 30.
                graphics.centeredText(this.font, coinLabel, leftPos + 88, topPos + 20, 0xFFFFFFFF);
            }
        }
        int[] btn = getButtonBounds();
        boolean hovered = isPointInside(btn, mouseX, mouseY);
        int bg = hovered ? 0xFF48484E : 0xFF2C2C30;
        graphics.fill(btn[0], btn[1], btn[0] + btn[2], btn[1] + btn[3], bg);
        graphics.outline(btn[0], btn[1], btn[2], btn[3], 0xFFA0A0A8);
        // (20 - 9) / 2 = 5 puts the 9-pixel label 5 pixels below the button top.
        graphics.centeredText(this.font, "Sacar Dinero", btn[0] + btn[2] / 2, btn[1] + (btn[3] - 9) / 2, 0xFFF0EAD6);
    }

    private boolean isPointInside(int[] bounds, double mouseX, double mouseY) {
        // Both edges count as inside, so the hit box is one pixel larger than the filled button.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Checked before super, so a click on the button is not passed on to the parent.
        if (isPointInside(getButtonBounds(), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            submitWithdraw();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void submitWithdraw() {
        int amount;
        try {
            // Empty or non-numeric text becomes 0; text with a sign, such as "-5", parses and is
            // sent as it is.
            amount = Integer.parseInt(amountBox.getValue());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Sent on every button click, including when the amount is 0.
        ClientPlayNetworking.send(new WithdrawPacket(amount));
        // Cleared after sending, so a second click with no new input sends 0.
        amountBox.setValue("");
    }

    public static void registerScreen() {
        // Links BANCO_RETIRAR_MENU to this screen, so the client builds a WithdrawScreen when that
        // menu type opens.
        MenuScreens.register(MenuTypes.BANCO_RETIRAR_MENU,
                (menu, playerInv, title) -> new WithdrawScreen(menu, playerInv, title));
    }
}
