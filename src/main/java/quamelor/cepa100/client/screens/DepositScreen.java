/*
 * Client screen for the bank deposit menu. It draws a dark panel with a title, an outlined slot
 * area, a deposit button with the menu's coin count under it and the display coin's custom name,
 * and under the panel it draws the player-inventory strip from the vanilla chest texture. The
 * button sends no packet of its own: a click is sent as a left pickup click on
 * DepositMenu.DEPOSIT_SLOT through slotClicked, and the menu acts on that. Drawing and hit testing
 * both read getButtonBounds, so they always agree on where the button is.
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
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import quamelor.cepa100.ChatTheme;
import quamelor.cepa100.bank.DepositMenu;
import quamelor.cepa100.menu.MenuTypes;

public class DepositScreen extends AbstractContainerScreen<DepositMenu> {
    private static final Identifier TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * WIDTH by HEIGHT covers only the dark panel; IMAGE_HEIGHT is the size passed to the parent
     * for placing the whole screen.
     */
    private static final int WIDTH = 176, HEIGHT = 96;
    private static final int BUTTON_OFFSET_Y  = 106, BUTTON_OFFSET_X = 164;
    private static final int IMAGE_HEIGHT = 188;
    private static final int BUTTON_X = 80, BUTTON_HEIGHT = 20;
    private static final int TEXT_CENTER_X = 88;
    private static final int ITEM_LABEL_Y = 20;

    public DepositScreen(DepositMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, IMAGE_HEIGHT);
        // Moving the labels to -1000 puts the parent's title and inventory labels off screen; the
        // panel draws its own title.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    private int[] getButtonBounds() {
        // Returns x, y, width, height; with leftPos 100 and topPos 50 this is [180, 70, 88, 20],
        // ending 8 pixels short of the panel's right edge.
        return new int[]{ leftPos + BUTTON_X, topPos + 20, 88, BUTTON_HEIGHT };
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0xF01C1C1E);
        graphics.outline(leftPos, topPos, WIDTH, HEIGHT, 0xFFA0A0A8);
        // Copies the 176x96 region starting at v=126 of the 256x256 chest texture, its
        // player-inventory part, to a spot 7 pixels below the panel.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + HEIGHT + 7, 0.0f, 126.0f, WIDTH, HEIGHT, 256, 256);
        graphics.centeredText(this.font, "Ingresar Dinero", leftPos + TEXT_CENTER_X, topPos + 6, 0xFFF0EAD6);
        // One pixel up and left of the menu's slot margin, so the 56x56 outline wraps around the
        // slot area.
        int slotLeft = leftPos + DepositMenu.MARGIN_X - 1;
        int slotTop = topPos + DepositMenu.MARGIN_Y - 1;
        graphics.outline(slotLeft, slotTop, 56, 56, 0xFF171714);
        int[] btn = getButtonBounds();
        boolean hovered = isPointInside(btn, mouseX, mouseY);
        int bg = hovered ? 0xFF48484E : 0xFF2C2C30;
        graphics.fill(btn[0], btn[1], btn[0] + btn[2], btn[1] + btn[3], bg);
        graphics.outline(btn[0], btn[1], btn[2], btn[3], 0xFFA0A0A8);
        // Font lines are 9 pixels tall, so (20 - 9) / 2 = 5 puts the label 5 pixels below the
        // button top.
        graphics.centeredText(this.font, "Ingresar", btn[0] + btn[2] / 2, btn[1] + (btn[3] - 9) / 2, 0xFFF0EAD6);
        // Cantidad de monedas debajo del botón
        String balanceText = String.valueOf(menu.countCoins());
        graphics.centeredText(this.font, balanceText, btn[0] + btn[2] / 2, btn[1] + btn[3] + 4, 0xFFA0A0A8);
        net.minecraft.world.item.ItemStack coinStack =
                menu.getSlot(DepositMenu.DISPLAY_SLOT).getItem();
        // Nothing is drawn when the display slot is empty or its item has no custom name.
        if (!coinStack.isEmpty()) {
            net.minecraft.network.chat.Component name =
                    coinStack.get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
            if (name != null) {
                // The name is copied before anything is appended, so the item's own component is
                // left unchanged; a glyph styled by ChatTheme follows after a spaced gap.
                MutableComponent coinLabel = name.copy()
                        .append(Component.literal(" ").withStyle(ChatTheme.SPACE_STYLE))
                        .append(Component.literal(String.valueOf('\uE010')).withStyle(ChatTheme.ICON_STYLE));
                graphics.centeredText(this.font, coinLabel, leftPos + TEXT_CENTER_X, topPos + HEIGHT - 12, 0xFFFFFFFF);
            }
        }
    }

    private boolean isPointInside(int[] bounds, double mouseX, double mouseY) {
        // Both edges count as inside, so the hit box is one pixel larger than the fill: a button
        // filled over x 180 to 267 responds to clicks from 180 to 268.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Checked before super, so a click on the button never reaches the slot handling
        // underneath it.
        if (isPointInside(getButtonBounds(), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            // Button 0 with PICKUP acts as a left click on the deposit slot.
            this.slotClicked(this.menu.getSlot(DepositMenu.DEPOSIT_SLOT),
                    DepositMenu.DEPOSIT_SLOT, 0,
                    net.minecraft.world.inventory.ContainerInput.PICKUP);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Links BANCO_INGRESAR_MENU to this screen, so the client builds a DepositScreen when that
     * menu type opens.
     */
    public static void registerScreen() {
        MenuScreens.register(MenuTypes.BANCO_INGRESAR_MENU,
                (menu, playerInv, title) -> new DepositScreen(menu, playerInv, title));
    }
}
