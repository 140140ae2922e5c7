package quamelor.cepa100.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

import quamelor.cepa100.menu.MachineCustomizeMenu;
import quamelor.cepa100.menu.MenuTypes;

/**
 * Panel de configuración de máquina: cuadros de la nueva oferta, botón de confirmar
 * y lista de ofertas con un botón para eliminar cada una.
 */
public class MachineOfferScreen extends AbstractContainerScreen<MachineCustomizeMenu> {

    private static final Identifier PANEL_TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "menu/panel_maquina");
    private static final Identifier CHEST_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    // Tamaño de diseño de la textura del panel y su ancho en la GUI (200).
    private static final float PANEL_DESIGN_WIDTH = 1734f;
    private static final float PANEL_DESIGN_HEIGHT = 907f;
    private static final int PANEL_GUI_WIDTH = 200;

    // Altura del panel superior escalada desde el modelo.
    private static final int TOP_PANEL_HEIGHT =
            Math.round(PANEL_GUI_WIDTH * PANEL_DESIGN_HEIGHT / PANEL_DESIGN_WIDTH);

    /** Ancho del inventario estándar de jugador, debajo del panel (3 filas + barra). */
    private static final int CHEST_WIDTH = 176;

    /** Desplazamiento horizontal centra el inventario de 176px en el ancho de 200. */
    private static final int CHEST_OFFSET_X = (PANEL_GUI_WIDTH - CHEST_WIDTH) / 2;

    /**
     * TOP_PANEL_HEIGHT is round(200 * 907 / 1734) = 105. The button row therefore starts at 115,
     * and IMAGE_HEIGHT is 173 + 24 = 197.
     */
    private static final int BUTTON_ROW_Y = TOP_PANEL_HEIGHT + 10;
    private static final int BUTTON_BOTTOM_Y = BUTTON_ROW_Y + 58;
    private static final int IMAGE_HEIGHT = BUTTON_BOTTOM_Y + 18 + 6;

    // Posición del primer cuadro de la receta.
    private static final int INPUT_SLOT_X = 14;
    private static final int INPUT_SLOT_Y = 30;

    // Escalado de la textura del panel al ancho de la GUI y zona interior del panel
    // en coordenadas de diseño.
    private static final float PANEL_SCALE = PANEL_GUI_WIDTH / PANEL_DESIGN_WIDTH;
    /**
     * Scaled by 200 / 1734, these give left 12, top 11, width 176 and height 90 in GUI pixels. The
     * last two entries are used as width and height, not as right and bottom.
     */
    private static final float[] PANEL_BOUNDS = {104f, 96f, 1529f, 782f};
    private static final int SCALED_LEFT = Math.round(PANEL_BOUNDS[0] * PANEL_SCALE);
    private static final int SCALED_TOP = Math.round(PANEL_BOUNDS[1] * PANEL_SCALE);
    private static final int SCALED_WIDTH = Math.round(PANEL_BOUNDS[2] * PANEL_SCALE);
    private static final int SCALED_HEIGHT = Math.round(PANEL_BOUNDS[3] * PANEL_SCALE);

    private static final int ROW_HEIGHT = 16;

    private int scrollOffset = 0;

    public MachineOfferScreen(MachineCustomizeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, PANEL_GUI_WIDTH, IMAGE_HEIGHT);
        // Sin labels por defecto: solo dibujamos nuestro panel y títulos personalizados.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    // Botón Confirmar, a la derecha de los cuadros de la receta.
    private int[] confirmButtonBounds() {
        // Starts 8px right of the result slot (14 + 64 + 18 = 96) and reaches 4px inside the
        // panel's right edge. With left 12 and width 176 that is 184 - 104 = 80px wide.
        int x = leftPos + INPUT_SLOT_X + 64 + 18 + 8;
        int y = topPos + 30;
        int width = leftPos + SCALED_LEFT + SCALED_WIDTH - 4 - x;
        int height = 18;
        return new int[]{x, y, width, height};
    }

    // La lista de ofertas ocupa el espacio que queda bajo los cuadros de la receta.
    private int[] slotListBounds() {
        // Relative to the GUI, the list spans x 14 to 186 and y 54 to 99. That makes it 45px tall,
        // a little under three 16px rows.
        int x = leftPos + SCALED_LEFT + 2;
        int y = topPos + 30 + 18 + 6;
        int width = SCALED_WIDTH - 4;
        int height = (topPos + SCALED_TOP + SCALED_HEIGHT - 2) - y;
        return new int[]{x, y, width, height};
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // Panel superior (título "Nueva oferta" + cuadros de la receta + botón confirmar).
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_TEXTURE,
                leftPos, topPos, PANEL_GUI_WIDTH, TOP_PANEL_HEIGHT);

        // Inventario estándar de jugador debajo del panel, tomado de la textura del cofre.
        int invTop = topPos + TOP_PANEL_HEIGHT + 7;
        // Copies a 176x96 strip starting at v 126 of the 256x256 chest texture, placed 7px below
        // the top panel.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CHEST_TEXTURE,
                leftPos + CHEST_OFFSET_X, invTop, 0.0F, 126.0F, CHEST_WIDTH, 96, 256, 256);

        // Título del panel sobre los cuadros de la receta.
        int labelX = leftPos + SCALED_LEFT + 4;
        int labelY = topPos + SCALED_TOP + 4;
        graphics.text(this.font, "Nueva oferta", labelX, labelY, 0xFF4CD8D6, false);

        // Each outline sits 1px outside its 16px slot, so the 18px box surrounds it. Slots are
        // 32px apart, at x 14, 46 and 78.
        int inputSlotX = leftPos + INPUT_SLOT_X - 1;
        int inputSlotY = topPos + INPUT_SLOT_Y - 1;
        int secondInputSlotX = leftPos + INPUT_SLOT_X + 32 - 1;
        int secondInputSlotY = topPos + INPUT_SLOT_Y - 1;
        int resultSlotX = leftPos + INPUT_SLOT_X + 64 - 1;
        int resultSlotY = topPos + INPUT_SLOT_Y - 1;

        graphics.outline(inputSlotX, inputSlotY, 18, 18, 0xFF171714);
        graphics.outline(secondInputSlotX, secondInputSlotY, 18, 18, 0xFF171714);
        graphics.outline(resultSlotX, resultSlotY, 18, 18, 0xFF171714);
        // Signos entre los cuadros
        int plusX = (inputSlotX + 18 + secondInputSlotX) / 2;
        // Both signs are centred in the gap between two boxes. For the plus sign that is (13 + 18
        // + 45) / 2 = 38.
        graphics.centeredText(this.font, "+", plusX, inputSlotY + 6, 0xFFF0EAD6);
        int arrowX = (secondInputSlotX + 18 + resultSlotX) / 2;
        graphics.centeredText(this.font, "->", arrowX, secondInputSlotY + 6, 0xFFF0EAD6);

        // Botones
        int[] confirmBtn = confirmButtonBounds();
        boolean confirmHover = isInside(confirmBtn, mouseX, mouseY);
        graphics.fill(confirmBtn[0], confirmBtn[1], confirmBtn[0] + confirmBtn[2], confirmBtn[1] + confirmBtn[3],
                confirmHover ? 0xFF3F8F8D : 0xFF2C6664);
        graphics.outline(confirmBtn[0], confirmBtn[1], confirmBtn[2], confirmBtn[3], 0xFF171714);
        String label = "Confirmar";
        // Centres the label in the button, taking 9 as the text height.
        graphics.text(this.font, label,
                confirmBtn[0] + (confirmBtn[2] - this.font.width(label)) / 2,
                confirmBtn[1] + (confirmBtn[3] - 9) / 2,
                0xFFF0EAD6, true);

        renderOfferList(graphics, mouseX, mouseY);
    }

    private void renderOfferList(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int[] listBounds = slotListBounds();
        // Marco de la lista
        graphics.fill(listBounds[0] - 1, listBounds[1] - 1,
                listBounds[0] + listBounds[2] + 1, listBounds[1] + listBounds[3] + 1,
                0xFF171714);
        graphics.fill(listBounds[0], listBounds[1],
                listBounds[0] + listBounds[2], listBounds[1] + listBounds[3],
                0xFF16191A);

        // The scissor clips rows that are only partly inside the list while scrolling.
        graphics.enableScissor(listBounds[0], listBounds[1],
                listBounds[0] + listBounds[2], listBounds[1] + listBounds[3]);
        // Maneja el scroll
        int y = listBounds[1] - scrollOffset;
        // Slots 0 to 39 hold the offers. Empty slots take no row, so rows stay packed.
        // mouseClicked walks the slots the same way, so clicked rows match drawn rows.
        for (int i = 0; i < MachineCustomizeMenu.OFFER_SLOT_COUNT; i++) {
            ItemStack stored = menu.getSlot(i).getItem();
            if (stored.isEmpty()) continue;
            // A row is drawn when any part of it overlaps the list, even by one pixel.
            if (y + ROW_HEIGHT >= listBounds[1] && y <= listBounds[1] + listBounds[3]) {
                // Icono de la oferta a 12px
                renderScaledItem(graphics, stored, listBounds[0] + 2, y + 2, 12);
                // Nombre personalizado
                Component customName = stored.get(DataComponents.CUSTOM_NAME);
                if (customName != null) {
                    graphics.text(this.font, customName, listBounds[0] + 2 + 16, y + 4, 0xFFF0EAD6, false);
                }
                // Botón eliminar (x)
                int[] removeBtn = rowButtonBounds(i, y);
                boolean hover = isInside(removeBtn, mouseX, mouseY);
                graphics.fill(removeBtn[0], removeBtn[1], removeBtn[0] + removeBtn[2], removeBtn[1] + removeBtn[3],
                        hover ? 0xFFB33A3A : 0xFF7A2424);
                graphics.centeredText(this.font, "x",
                        removeBtn[0] + removeBtn[2] / 2, removeBtn[1] + 3,
                        0xFFF0EAD6);
            }
            y += ROW_HEIGHT;
        }
        graphics.disableScissor();

        // Only slot 0 is checked to decide that the machine has no offers.
        if (menu.getSlot(0).getItem().isEmpty()) {
            graphics.text(this.font, "Esta máquina no tiene ofertas todavía.",
                    listBounds[0] + 4, listBounds[1] + 4, 0xFF888888, false);
        }
    }

    private int[] rowButtonBounds(int row, int rowY) {
        int[] listBounds = slotListBounds();
        int size = 11;
        // The 11px button is right-aligned 2px inside the list and offset (16 - 11) / 2 = 2px down
        // within its row.
        return new int[]{listBounds[0] + listBounds[2] - size - 2, rowY + (ROW_HEIGHT - size) / 2, size, size};
    }

    // Dibuja un ítem escalado a size píxeles (el tamaño base es 16px).
    private void renderScaledItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int size) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(size / 16f, size / 16f);
        graphics.item(stack, 0, 0);
        graphics.pose().popMatrix();
    }

    // Comprueba si el punto está dentro del rectángulo {x, y, ancho, alto}.
    private boolean isInside(int[] bounds, double mouseX, double mouseY) {
        // Edges are inclusive, so a rectangle of width w accepts w + 1 columns.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Confirmar: clic sobre el slot de confirmación del menú.
        if (isInside(confirmButtonBounds(), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            // Slot 43 goes through the standard container slot-click path, the same as clicking an
            // item slot.
            this.slotClicked(this.menu.getSlot(MachineCustomizeMenu.CONFIRM_SLOT), MachineCustomizeMenu.CONFIRM_SLOT, 0, ContainerInput.PICKUP);
            return true;
        }

        // Eliminar una oferta concreta (slot ubicado, botón x).
        int[] listBounds = slotListBounds();
        // Only clicks inside the list are tested, so remove buttons of rows scrolled out of view
        // cannot be hit.
        if (isInside(listBounds, event.x(), event.y())) {
            int y = listBounds[1] - scrollOffset;
            for (int i = 0; i < MachineCustomizeMenu.OFFER_SLOT_COUNT; i++) {
                ItemStack stored = menu.getSlot(i).getItem();
                if (stored.isEmpty()) continue;
                // Uses the same visibility test and row advance as renderOfferList, so the hit row
                // is the drawn row.
                if (y + ROW_HEIGHT >= listBounds[1] && y <= listBounds[1] + listBounds[3]
                        && isInside(rowButtonBounds(i, y), event.x(), event.y())) {
                    AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
                    this.slotClicked(this.menu.getSlot(i), i, 0, ContainerInput.PICKUP);
                    return true;
                }
                y += ROW_HEIGHT;
            }
        }
        // Clicks that miss the custom buttons fall through to the default container handling.
        return super.mouseClicked(event, doubleClick);
    }

    // Scroll entre 0 y el final de la lista
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the list scrolls; elsewhere the wheel falls through, as clicks do in mouseClicked.
        int[] listBounds = slotListBounds();
        if (!isInside(listBounds, mouseX, mouseY)) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        // Rows are the non-empty offer slots, counted as renderOfferList packs them.
        int rows = 0;
        for (int i = 0; i < MachineCustomizeMenu.OFFER_SLOT_COUNT; i++) if (!menu.getSlot(i).getItem().isEmpty()) rows++;
        int maxScroll = Math.max(0, rows * ROW_HEIGHT - listBounds[3]);
        // A positive scrollY lowers the offset. One notch moves one 16px row, and fractional
        // scrolls are truncated.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (scrollY * ROW_HEIGHT)));
        return true;
    }

    // Registra la pantalla para el tipo de menú de la máquina.
    public static void registerScreen() {
        MenuScreens.register(MenuTypes.MAQUINA_PERSONALIZAR_MENU,
                (menu, inventory, title) -> new MachineOfferScreen(menu, inventory, title));
    }
}
