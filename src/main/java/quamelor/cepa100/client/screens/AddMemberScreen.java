/*
 * Draws the member-management view of the core's menu on a scaled panel texture with three tabs, a
 * name field with an add button, and a scrollable list of the menu's member slots. Each frame,
 * extractBackground lays out the panel from the scaled constants and reads the non-empty member
 * stacks straight from the menu slots. mouseClicked repeats the same row walk to find which remove
 * button was hit, so both must skip empty slots and step rows identically. Adding sends an
 * AddMemberPacket with the core position read from the info slot's lore, while tab and remove
 * clicks reach the menu as PICKUP slot clicks. scrollOffset is the only state shared by drawing,
 * clicking and scrolling.
 */
package quamelor.cepa100.client.screens;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

import quamelor.cepa100.menu.MembersMenu;
import quamelor.cepa100.menu.MenuTypes;
import quamelor.cepa100.network.AddMemberPacket;

/**
 * Pantalla que muestra solo la pestaña "Miembros" del núcleo.
 */
public class AddMemberScreen extends AbstractContainerScreen<MembersMenu> {

    // Textura del panel
    private static final Identifier PANEL_TEXTURE = Identifier.fromNamespaceAndPath("extremo3", "menu/panel_nexo");

    // Fondo genérico de contenedor (mismo que NexoStatusScreen).
    private static final Identifier BACKGROUND_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * Source size of the panel image in pixels: 320 / 1734 equals SCALE, and 320 × 907 / 1734
     * gives the 167.38177 used for PANEL_HEIGHT.
     */
    private static final float PANEL_TEX_WIDTH = 1734f;
    private static final float PANEL_TEX_HEIGHT = 907f;

    private static final int GUI_WIDTH = 320;
    /**
     * Keeps the texture's aspect ratio at 320 px wide, rounding 167.38 to 167.
     */
    private static final int PANEL_HEIGHT = Math.round(167.38177f);


    /**
     * Layout rows fall at 177, 235 and 259; the last is the image height given to the superclass,
     * which uses it with GUI_WIDTH to centre the screen.
     */
    private static final int FIRST_ROW_Y = PANEL_HEIGHT + 10;
    private static final int SECOND_ROW_Y = FIRST_ROW_Y + 58;
    private static final int THIRD_ROW_Y = SECOND_ROW_Y + 18 + 6;


    /**
     * The rectangle is the panel's inner content area in texture pixels (x, y, width, height);
     * scaled, it becomes offset 19, 18 and size 282 × 144.
     */
    private static final float SCALE = 0.1845444f;
    private static final float[] SOURCE_RECT = { 104f, 96f, 1529f, 782f };
    private static final int SCALED_X = Math.round(SOURCE_RECT[0] * SCALE);
    private static final int SCALED_Y = Math.round(SOURCE_RECT[1] * SCALE);
    private static final int SCALED_WIDTH = Math.round(SOURCE_RECT[2] * SCALE);
    private static final int SCALED_HEIGHT = Math.round(SOURCE_RECT[3] * SCALE);

    // Tamaño de slot de Minecraft
    private static final int SLOT_SIZE = 16;

    /**
     * 282 / 3 = 94 px per tab; each tab is drawn 2 px narrower, so neighbouring inclusive hit
     * boxes never touch.
     */
    private static final int TAB_WIDTH = SCALED_WIDTH / 3;

    /**
     * List rows are one slot tall; scrolling and hit-testing both move in steps of this height.
     */
    private static final int ROW_HEIGHT = SLOT_SIZE;
    private static final int BUTTON_WIDTH = 46;

    /**
     * Created in init, so it is null until the screen is first initialised, which keyPressed
     * checks for.
     */
    private EditBox nameField;

    /**
     * Pixels the member list is scrolled upward; drawing and click hit-testing both subtract it
     * from the list's top edge.
     */
    private int scrollOffset = 0;

    public AddMemberScreen(MembersMenu menu, Inventory playerInventory, Component title) {
        // The image is 320 × 259: the panel width and the bottom of the third layout row.
        super(menu, playerInventory, title, GUI_WIDTH, THIRD_ROW_Y);
        // Moving the vanilla title and inventory labels to -1000 keeps them out of view, since
        // this screen draws its own text.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    @Override
    protected void init() {
        // super.init() sets leftPos and topPos first; every coordinate below depends on them.
        super.init();

        int panelContentX = this.leftPos + SCALED_X;
        int panelPadding = 2;

        // With SCALED_Y 18 this is topPos + 40: past the 16 px tab row and a 6 px gap, the same
        // row getInputBounds uses.
        int inputRowY = this.topPos + SCALED_Y + SLOT_SIZE + 6;
        int inputX = panelContentX + panelPadding;
        // 282 − 46 − 8 = 228 px, leaving room for the add button to its right.
        int inputWidth = SCALED_WIDTH - BUTTON_WIDTH - panelPadding * 4;

        int innerPadding = 3;
        // The field sits 3 px inside the 228 × 18 box painted by extractBackground: 222 px wide,
        // 12 tall, 3 px below the row top.
        nameField = new EditBox(this.font, inputX + innerPadding, inputRowY + 3, inputWidth - innerPadding * 2, 12, Component.literal(""));
        // Sixteen characters caps the name that submit can send.
        nameField.setMaxLength(16);
        // No own border, because extractBackground paints the frame and dark fill behind it.
        nameField.setBordered(false);
        nameField.setTextColor(0xFFF0EAD6);
        this.addRenderableWidget(nameField);

        // Focusing the field on open sends typing straight into it, which keyPressed relies on
        // when swallowing keys.
        this.setInitialFocus(nameField);
    }

    /** Posición y tamaño de una pestaña (fila superior del panel recortado). */
    private int[] getTabBounds(int index) {
        int tabWidth = TAB_WIDTH;
        int panelPadding = 2;
        // Returns {x, y, width, height}; for index 2 that is leftPos + 207, topPos + 18, 92 × 16.
        return new int[]{
                this.leftPos + SCALED_X + index * tabWidth,
                this.topPos + SCALED_Y,
                tabWidth - panelPadding,
                SLOT_SIZE
        };
    }

    /** Campo de texto para el nombre del nuevo miembro (fila 1 del panel). */
    private int[] getInputBounds() {
        int panelContentX = this.leftPos + SCALED_X;
        int panelPadding = 2;
        // Must match the field placement in init; this box is 18 px tall while the EditBox inside
        // is 12.
        int rowY = this.topPos + SCALED_Y + SLOT_SIZE + 6;
        return new int[]{
                panelContentX + panelPadding,
                rowY,
                SCALED_WIDTH - BUTTON_WIDTH - panelPadding * 4,
                18
        };
    }

    /** Botón "Añadir" junto al campo de texto. */
    private int[] getAddButtonBounds() {
        int[] inputBounds = getInputBounds();
        // Starts 4 px right of the input box at leftPos + 253 and ends at leftPos + 299, just
        // inside the content's right edge at leftPos + 301.
        return new int[]{
                inputBounds[0] + inputBounds[2] + 4,
                inputBounds[1],
                BUTTON_WIDTH,
                18
        };
    }

    /** Área de la lista de items (fila 2 del panel). */
    private int[] getListBounds() {
        int panelContentX = this.leftPos + SCALED_X;
        // topPos + 62: after SCALED_Y come the 16 px tab row, a 6 px gap, the 18 px input row and
        // a 4 px gap.
        int listY = this.topPos + SCALED_Y + SLOT_SIZE + 6 + 18 + 4;
        int panelPadding = 2;
        // 144 − 16 − 18 − 12 = 98 px, room for six full 16 px rows and part of a seventh.
        int listHeight = SCALED_HEIGHT - SLOT_SIZE - 18 - 12;
        return new int[]{
                panelContentX + panelPadding,
                listY,
                SCALED_WIDTH - panelPadding * 2,
                listHeight
        };
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order sets layering: each later call paints over earlier ones.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // Textura de panel.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_TEXTURE, this.leftPos, this.topPos, GUI_WIDTH, PANEL_HEIGHT);

        // Tapamos la zona negra ENTRE el cartel y el inventario con textura estándar
        // (sin tocar las texturas custom).
        int leftWidth  = 176;
        int srcY       = 126;
        int blockHeight = 96;
        // topPos + 174, i.e. 7 px below the 167 px panel; the 176 × 96 strip from row 126 of the
        // 256 × 256 texture is drawn there at leftPos + 71.
        int blitY = this.topPos + PANEL_HEIGHT + 7;


        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND_TEXTURE,
                this.leftPos + 71, blitY,
                0, srcY, leftWidth, blockHeight, 256, 256);

        // Pestañas dentro del panel.
        renderTabs(graphics, mouseX, mouseY);

        // Botón "Añadir".
        int[] addButton = getAddButtonBounds();
        // Hover only changes the fill colour; the click itself is handled in mouseClicked.
        boolean hoveredAdd = isInside(addButton, mouseX, mouseY);
        graphics.fill(addButton[0], addButton[1], addButton[0] + addButton[2], addButton[1] + addButton[3], hoveredAdd ? 0xFF4A4A42 : 0xFF3A3A34);
        graphics.outline(addButton[0], addButton[1], addButton[2], addButton[3], 0xFF171714);
        // The label is centred by halving the spare width and height inside the 46 × 18 button.
        graphics.text(this.font, "Añadir", addButton[0] + (addButton[2] - this.font.width("Añadir")) / 2, addButton[1] + (addButton[3] - this.font.lineHeight) / 2, 0xFFF0EAD6, true);

        int[] inputBounds = getInputBounds();
        // Filling one pixel larger on every side and then covering the inside leaves a 1 px dark
        // frame around the borderless field.
        graphics.fill(inputBounds[0] - 1, inputBounds[1] - 1, inputBounds[0] + inputBounds[2] + 1, inputBounds[1] + inputBounds[3] + 1, 0xFF171714);
        graphics.fill(inputBounds[0], inputBounds[1], inputBounds[0] + inputBounds[2], inputBounds[1] + inputBounds[3], 0xFF232320);

        renderItemList(graphics, mouseX, mouseY);
    }

    private void renderItemList(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int[] listBounds = getListBounds();
        // The scissor trims rows only partly inside the 98 px list area; it is disabled at the end
        // so later drawing is not clipped.
        graphics.enableScissor(listBounds[0], listBounds[1], listBounds[0] + listBounds[2], listBounds[1] + listBounds[3]);

        // Rows are placed from the list top minus scrollOffset; with scrollOffset 32 the first
        // member sits two rows above the visible area.
        int y = listBounds[1] - scrollOffset;

        for (int i = 0; i < MembersMenu.MEMBER_SLOTS; i++) {
            ItemStack stack = this.menu.getSlot(i).getItem();
            // Empty slots take no row, so members pack together without gaps.
            if (stack.isEmpty()) continue;

            // Only rows overlapping the list area are drawn, partial ones included.
            if (y + ROW_HEIGHT >= listBounds[1] && y <= listBounds[1] + listBounds[3]) {
                // Item a escala (12px en una fila de 16px).
                renderScaledItem(graphics, stack, listBounds[0] + 2, y + 2, 12);

                // Nombre personalizado del item (CUSTOM_NAME).
                Component name = stack.get(DataComponents.CUSTOM_NAME);
                // Stacks without a custom name show only their icon.
                if (name != null) {
                    graphics.text(this.font, name, listBounds[0] + 18, y + 4, 0xFFF0EAD6, false);
                }

                // Botón "x" para eliminar.
                int[] removeBounds = getRemoveButtonBounds(i, y);
                boolean hoveredRemove = isInside(removeBounds, mouseX, mouseY);
                graphics.fill(removeBounds[0], removeBounds[1], removeBounds[0] + removeBounds[2], removeBounds[1] + removeBounds[3], hoveredRemove ? 0xFFB33A3A : 0xFF7A2424);
                // The "x" is centred horizontally and placed 3 px down inside the 11 px button.
                graphics.centeredText(this.font, "x", removeBounds[0] + removeBounds[2] / 2, removeBounds[1] + 3, 0xFFF0EAD6);
            }

            // y advances only for non-empty slots, the same walk mouseClicked repeats.
            y += ROW_HEIGHT;
        }

        graphics.disableScissor();
    }

    /**
     * An 11 px square 2 px from the list's right edge, centred in the 16 px row: rowY + (16 − 11)
     * / 2 = rowY + 2.
     */
    private int[] getRemoveButtonBounds(int slotIndex, int rowY) {
        int[] listBounds = getListBounds();
        int buttonSize = 11;
        return new int[]{
                listBounds[0] + listBounds[2] - buttonSize - 2,
                rowY + (ROW_HEIGHT - buttonSize) / 2,
                buttonSize,
                buttonSize
        };
    }

    private void renderScaledItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int size) {
        // Pushing and popping the pose confines the translate and scale to this one item; with
        // size 12 the scale is 12 / 16 = 0.75.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(size / (float) SLOT_SIZE, size / (float) SLOT_SIZE);
        graphics.item(stack, 0, 0);
        graphics.pose().popMatrix();
    }

    private void renderTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Index 1, "Miembros", is always drawn active because this screen is that tab.
        String[] labels = { "Estado", "Miembros", "Brújula" };

        for (int i = 0; i < 3; i++) {
            int[] bounds = getTabBounds(i);
            boolean active = (i == 1);
            boolean hovered = isInside(bounds, mouseX, mouseY);

            // The active fill wins over hover, so the active tab keeps its colour under the mouse.
            int fill = active ? 0xFF5A5A52 : hovered ? 0xFF44443E : 0xFF33332E;
            graphics.fill(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], fill);
            graphics.outline(bounds[0], bounds[1], bounds[2], bounds[3], 0xFF171714);
            graphics.text(this.font, labels[i], bounds[0] + (bounds[2] - this.font.width(labels[i])) / 2, bounds[1] + (bounds[3] - this.font.lineHeight) / 2, active ? 0xFFFFD700 : 0xFFF0EAD6, true);
        }
    }

    /**
     * Both edges count as inside: x from bounds[0] to bounds[0] + width inclusive, and likewise
     * for y.
     */
    private boolean isInside(int[] bounds, double mouseX, double mouseY) {
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    /** Coordenadas del núcleo desde la primera línea de la etiqueta del item en el slot 41. Formato: "☃x,y,z" */
    private int[] parseTargetCoords() {
        // Only the first lore line of the info slot's stack is read; any other layout yields null.
        ItemStack demarcacion = this.menu.getSlot(MembersMenu.INFO_SLOT).getItem();
        if (demarcacion.isEmpty()) return null;
        ItemLore itemLore = demarcacion.get(DataComponents.LORE);
        if (itemLore == null || itemLore.lines().isEmpty()) return null;
        String text = itemLore.lines().get(0).getString();
        if (!text.startsWith("☃")) return null;
        // Example: "☃10,64,-5" splits into three parts and gives {10, 64, -5}; a space after a
        // comma makes parseInt fail and the result is null.
        String[] parts = text.substring("☃".length()).split(",");
        if (parts.length != 3) return null;
        try {
            return new int[]{ Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void submit() {
        // Surrounding spaces are trimmed; a blank name sends nothing.
        String name = nameField.getValue().trim();
        if (name.isEmpty()) return;
        int[] coords = parseTargetCoords();
        // Without a readable position nothing is sent and the typed name stays in the field.
        if (coords == null) return;
        ClientPlayNetworking.send(new AddMemberPacket(coords[0], coords[1], coords[2], name));
        // The field is cleared only after the packet goes out.
        nameField.setValue("");
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClicked) {
        // Checks run in order and the first hit returns true; a click on the active "Miembros" tab
        // matches none of them and reaches the superclass.
        Minecraft minecraft = Minecraft.getInstance();

        // Pestaña "Estado": pulsa el slot 40 del menú.
        if (isInside(getTabBounds(0), mouseButtonEvent.x(), mouseButtonEvent.y())) {
            AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
            clickBackSlot();
            return true;
        }

        // Pestaña "Brújula": mismo slot 40.
        if (isInside(getTabBounds(2), mouseButtonEvent.x(), mouseButtonEvent.y())) {
            AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
            clickBackSlot();
            return true;
        }

        // Botón "Añadir"
        if (isInside(getAddButtonBounds(), mouseButtonEvent.x(), mouseButtonEvent.y())) {
            AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
            submit();
            return true;
        }

        // Botón "x" para eliminar
        int[] listBounds = getListBounds();
        // Remove buttons are looked for only inside the list area, repeating renderItemList's row
        // walk so the hit row matches the drawn one.
        if (isInside(listBounds, mouseButtonEvent.x(), mouseButtonEvent.y())) {
            int y = listBounds[1] - scrollOffset;
            for (int i = 0; i < MembersMenu.MEMBER_SLOTS; i++) {
                if (this.menu.getSlot(i).getItem().isEmpty()) continue;
                if (y + ROW_HEIGHT >= listBounds[1] && y <= listBounds[1] + listBounds[3]) {
                    int[] removeBounds = getRemoveButtonBounds(i, y);
                    if (isInside(removeBounds, mouseButtonEvent.x(), mouseButtonEvent.y())) {
                        AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
                        // The removal is passed to the menu as a left-button PICKUP click on that
                        // member's slot.
                        this.slotClicked(this.menu.getSlot(i), i, 0, ContainerInput.PICKUP);
                        return true;
                    }
                }
                y += ROW_HEIGHT;
            }
        }

        // Anything unhandled goes to the container screen's normal slot and widget handling.
        return super.mouseClicked(mouseButtonEvent, doubleClicked);
    }

    /** Pulsa el slot 40 del menú. */
    private void clickBackSlot() {
        // MEMBER_SLOTS is both the count of member slots and the index of the slot right after
        // them.
        this.slotClicked(this.menu.getSlot(MembersMenu.MEMBER_SLOTS), MembersMenu.MEMBER_SLOTS, 0, ContainerInput.PICKUP);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each scroll step moves one 16 px row; scrolling down (negative amount) raises the
        // offset, and it never drops below zero. Example: offset 16 and amount −1 give 32.
        scrollOffset = Math.max(0, scrollOffset - (int)(verticalAmount * ROW_HEIGHT));
        // Returns true everywhere, so scroll events never reach the superclass.
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
        // Escape cierra la pantalla; el resto de teclas las consume el campo de texto para que
        // las letras no activen atajos del inventario.
        if (nameField != null && nameField.isFocused()) {
            // Keys the field consumes stop here.
            if (nameField.keyPressed(keyEvent)) {
                return true;
            }
            // 256 is GLFW's Escape key code, the only unconsumed key passed to the superclass
            // while the field has focus.
            if (keyEvent.key() != 256) {
                return true;
            }
        }

        // When the field is unfocused, every key takes the normal path.
        return super.keyPressed(keyEvent);
    }

    public static void registerScreen() {
        // Must run on the client before a NEXO_CONFIANZA_MENU opens, so a screen can be built for
        // it.
        MenuScreens.register(MenuTypes.NEXO_CONFIANZA_MENU, (handler, playerInventory, title) -> new AddMemberScreen(handler, playerInventory, title));
    }
}
