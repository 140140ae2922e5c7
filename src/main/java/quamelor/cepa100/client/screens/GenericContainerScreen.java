/*
 * Chest-style screen for the bag menu, built from two pieces of the vanilla 54-slot chest texture.
 * The first blit copies the header and three slot rows, and the second copies the player-inventory
 * part and places it right below. The image is sized from INVENTORY_ROWS, so changing the row
 * count changes both the height and where the blits go.
 */
package quamelor.cepa100.client.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import quamelor.cepa100.menu.BagMenu;
import quamelor.cepa100.menu.MenuTypes;

public class GenericContainerScreen extends AbstractContainerScreen<BagMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    private static final int INVENTORY_ROWS = 3;

    public GenericContainerScreen(BagMenu menu, Inventory inventory, Component title) {
        // With 3 rows the image is 114 + 3 * 18 = 168 pixels tall.
        super(menu, inventory, title, 176, 114 + INVENTORY_ROWS * 18);
        // Centers the title: a title 60 pixels wide gives (176 - 60) / 2 = 58.
        this.titleLabelX = (this.imageWidth - this.font.width(title)) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // The header and rows take 3 * 18 + 17 = 71 pixels; the second blit starts at that same y,
        // so the two pieces meet with no gap.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0f, 0.0f, imageWidth, INVENTORY_ROWS * 18 + 17, 256, 256);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + INVENTORY_ROWS * 18 + 17, 0.0f, 126.0f, imageWidth, 96, 256, 256);
    }

    public static void registerScreen() {
        MenuScreens.register(MenuTypes.MINER_BAG_MENU, (menu, playerInv, title) -> new GenericContainerScreen(menu, playerInv, title));
    }
}
