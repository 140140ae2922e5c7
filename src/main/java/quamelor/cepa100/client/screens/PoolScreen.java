/*
 * Main coin-well screen: a dark panel with a title, a centered gold-coin sprite and two buttons,
 * one to deposit and one to withdraw. Both buttons are drawn by drawButton and tested by
 * isPointInside against the same bounds methods. A click sends a left pickup slotClicked whose
 * slot index is the menu's button ID, so the menu decides what each button does.
 */
package quamelor.cepa100.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import quamelor.cepa100.bank.CoinWellMenu;
import quamelor.cepa100.menu.MenuTypes;

public class PoolScreen extends AbstractContainerScreen<CoinWellMenu> {
    /**
     * A sprite id that blitSprite looks up in the GUI sprite atlas, not a plain texture path.
     */
    private static final Identifier GOLD_COIN_ICON =
            Identifier.fromNamespaceAndPath("extremo3", "icon/gold_coin");

    private static final int WIDTH = 176, HEIGHT = 140;
    private static final int ICON_SIZE = 32;
    private static final int ICON_Y = 30;
    private static final int TITLE_Y = 8;
    private static final int BUTTON_WIDTH = 160, BUTTON_HEIGHT = 20;
    private static final int DEPOSIT_BUTTON_Y = 80, WITHDRAW_BUTTON_Y = 106;

    public PoolScreen(CoinWellMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, HEIGHT);
        // Moving the labels to -1000 puts the parent's labels off screen; the title is drawn in
        // extractBackground.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0xF01C1C1E);
        graphics.outline(leftPos, topPos, WIDTH, HEIGHT, 0xFFA0A0A8);
        graphics.centeredText(this.font, "Pozo de Monedas", leftPos + 88, topPos + TITLE_Y, 0xFFF0EAD6);
        // x 72 = (176 - 32) / 2 centers the 32-pixel icon across the panel.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, GOLD_COIN_ICON, leftPos + 72, topPos + ICON_Y, ICON_SIZE, ICON_SIZE);
        drawButton(graphics, getDepositButtonBounds(), "Ingresar Dinero", mouseX, mouseY);
        drawButton(graphics, getWithdrawButtonBounds(), "Sacar Dinero", mouseX, mouseY);
    }

    private int[] getDepositButtonBounds() {
        // Both buttons start 8 pixels in and are 160 wide, leaving 8 pixels on the right; the
        // deposit button spans y 80 to 100, and the withdraw button starts 6 pixels lower at 106.
        return new int[]{ leftPos + 8, topPos + DEPOSIT_BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT };
    }

    private int[] getWithdrawButtonBounds() {
        return new int[]{ leftPos + 8, topPos + WITHDRAW_BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT };
    }

    /**
     * Shared by both buttons: it lightens the fill when hovered and centers the label using the
     * 9-pixel font height.
     */
    private void drawButton(GuiGraphicsExtractor graphics, int[] bounds, String label, int mouseX, int mouseY) {
        boolean hovered = isPointInside(bounds, mouseX, mouseY);
        int bg = hovered ? 0xFF48484E : 0xFF2C2C30;
        graphics.fill(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], bg);
        graphics.outline(bounds[0], bounds[1], bounds[2], bounds[3], 0xFFA0A0A8);
        graphics.centeredText(this.font, label, bounds[0] + bounds[2] / 2, bounds[1] + (bounds[3] - 9) / 2, 0xFFF0EAD6);
    }

    private boolean isPointInside(int[] bounds, double mouseX, double mouseY) {
        // Both edges count as inside, so a button filled over 20 rows responds on 21.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tested one after the other; even with inclusive edges the boxes cover y 80 to 100 and
        // 106 to 126, so no point hits both.
        if (isPointInside(getDepositButtonBounds(), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            // The button ID is used as both the slot index for getSlot and the slot number passed
            // to slotClicked.
            this.slotClicked(this.menu.getSlot(CoinWellMenu.DEPOSIT_BUTTON_ID), CoinWellMenu.DEPOSIT_BUTTON_ID, 0, net.minecraft.world.inventory.ContainerInput.PICKUP);
            return true;
        }
        if (isPointInside(getWithdrawButtonBounds(), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            this.slotClicked(this.menu.getSlot(CoinWellMenu.WITHDRAW_BUTTON_ID), CoinWellMenu.WITHDRAW_BUTTON_ID, 0, net.minecraft.world.inventory.ContainerInput.PICKUP);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    public static void registerScreen() {
        // Links BANCO_MENU to this screen, so the client builds a PoolScreen when that menu type
        // opens.
        MenuScreens.register(MenuTypes.BANCO_MENU, (menu, playerInv, title) -> new PoolScreen(menu, playerInv, title));
    }
}
