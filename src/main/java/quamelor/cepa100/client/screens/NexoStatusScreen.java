/*
 * Draws the core's main menu on the same scaled panel, with a "Estado" view and a "Brújula" view
 * switched locally and a "Miembros" tab that clicks a menu slot instead. Every value shown is read
 * each frame from the lore lines of the stack in menu slot 0: plain lines become status text, a ☾
 * line holds the compass flag and a ☃ line the core's x,y,z. Buttons are drawn in
 * extractBackground and hit-tested in mouseClicked from the same bounds methods. Each action is
 * sent as a PICKUP click on a CoreMenu slot, and selectedTab, starting at ESTADO, is the only
 * state.
 */
package quamelor.cepa100.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

import quamelor.cepa100.menu.CoreMenu;
import quamelor.cepa100.menu.MenuTypes;

public class NexoStatusScreen extends AbstractContainerScreen<CoreMenu> {

    private static final Identifier PANEL_TEXTURE = Identifier.fromNamespaceAndPath("extremo3", "menu/panel_nexo");

    private static final Identifier BACKGROUND_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    private static final float PANEL_TEX_WIDTH = 1734f;
    private static final float PANEL_TEX_HEIGHT = 907f;


    private static final int GUI_WIDTH = 320;
    /**
     * 320 × 907 / 1734 rounded gives 167, keeping the texture's aspect ratio.
     */
    private static final int PANEL_HEIGHT = Math.round(167.38177f);


    /**
     * Rows at 177, 235 and 259; the last is the image height passed to the superclass.
     */
    private static final int FIRST_ROW_Y = PANEL_HEIGHT + 10;
    private static final int SECOND_ROW_Y = FIRST_ROW_Y + 58;
    private static final int THIRD_ROW_Y = SECOND_ROW_Y + 18 + 6;

    // 1529 × 782 px → ≈282 × 144 px dentro del panel

    private static final float SCALE = 0.1845444f;
    /**
     * Inner content rectangle in texture pixels; times SCALE (320 / 1734) it becomes offset 19, 18
     * and size 282 × 144.
     */
    private static final float[] SOURCE_RECT = { 104f, 96f, 1529f, 782f };
    private static final int SCALED_X = Math.round(SOURCE_RECT[0] * SCALE);
    private static final int SCALED_Y = Math.round(SOURCE_RECT[1] * SCALE);
    private static final int SCALED_WIDTH = Math.round(SOURCE_RECT[2] * SCALE);
    private static final int SCALED_HEIGHT = Math.round(SOURCE_RECT[3] * SCALE);

    // Tamaño de slot de Minecraft
    private static final int SLOT_SIZE = 16;

    /**
     * 94 px per tab, three across the 282 px content width.
     */
    private static final int TAB_WIDTH = SCALED_WIDTH / 3;

    /**
     * Lore lines starting with these markers carry data, not text: ☃ the core position parsed by
     * readTargetPos, ☾ the compass flag read by isCompassEnabled.
     */
    private static final String COORDS_MARKER = "☃";
    private static final String STATE_MARKER = "☾";

    /**
     * Only ESTADO or BRUJULA is ever stored, since clicking "Miembros" clicks a slot instead.
     */
    private Tab selectedTab;

    public NexoStatusScreen(CoreMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GUI_WIDTH, THIRD_ROW_Y);
        this.selectedTab = Tab.ESTADO;

        // Vanilla labels are moved off-screen because this screen draws its own text.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_TEXTURE, this.leftPos, this.topPos, GUI_WIDTH, PANEL_HEIGHT);

        int leftWidth   = 176;
        int srcY        = 126;
        int blockHeight = 96;
        int blitY       = this.topPos + PANEL_HEIGHT + 7;

        // A 176 × 96 strip of the vanilla chest texture from row 126, drawn 7 px below the panel
        // at leftPos + 71.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND_TEXTURE,
                this.leftPos + 71, blitY,
                0, srcY, leftWidth, blockHeight, 256, 256);



        // Pestañas dentro del panel.
        renderTabs(graphics, mouseX, mouseY);

        // Contenido de la pestaña seleccionada.
        switch (selectedTab) {
            case ESTADO -> renderStatusTab(graphics, mouseX, mouseY);
            case BRUJULA -> renderCompassTab(graphics, mouseX, mouseY);
            // Draws nothing, since selectedTab is never MIEMBROS.
            case MIEMBROS -> {}
        }
    }

    /** Posición y tamaño de una pestaña (fila superior del panel recortado). */
    private int[] getTabBounds(int index) {
        int tabWidth = TAB_WIDTH;
        int panelPadding = 2;
        // Returns {x, y, width, height}; tabs are 94 px apart and 92 wide, so neighbouring hit
        // boxes never overlap.
        return new int[]{
                this.leftPos + SCALED_X + index * tabWidth,
                this.topPos + SCALED_Y,
                tabWidth - panelPadding,
                SLOT_SIZE
        };
    }

    /** Botón "Quitar Núcleo", parte inferior derecha del panel. */
    private int[] getRemoveCoreButtonBounds() {
        int buttonWidth = 70;
        int buttonHeight = 12;
        // At leftPos + 227, topPos + 122 (40 px above the content bottom), 70 × 12.
        return new int[]{
                this.leftPos + SCALED_X + SCALED_WIDTH - buttonWidth - 4,
                this.topPos + SCALED_Y + SCALED_HEIGHT - 40,
                buttonWidth,
                buttonHeight
        };
    }

    private void renderTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        String[] labels = { "Estado", "Miembros", "Brújula" };
        // labels and Tab.values() are both indexed by tab position, so they must list the tabs in
        // the same order.
        Tab[] tabs = Tab.values();
        for (int i = 0; i < 3; i++) {
            int[] bounds = getTabBounds(i);
            // Since selectedTab is never MIEMBROS, the middle tab is never highlighted here.
            boolean active = (selectedTab == tabs[i]);
            boolean hovered = isInside(bounds, mouseX, mouseY);

            int fill = active ? 0xFF5A5A52 : hovered ? 0xFF44443E : 0xFF33332E;
            graphics.fill(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], fill);
            graphics.outline(bounds[0], bounds[1], bounds[2], bounds[3], 0xFF171714);
            graphics.text(this.font, labels[i], bounds[0] + (bounds[2] - this.font.width(labels[i])) / 2, bounds[1] + (bounds[3] - this.font.lineHeight) / 2, active ? 0xFFFFD700 : 0xFFF0EAD6, true);
        }
    }

    /**
     * Pestaña "Estado": muestra las líneas de la etiqueta del item del slot 0 (vida, combustible,
     * radio...), la etiqueta del depósito y el botón "Quitar Núcleo" si el jugador es el propietario.
     */
    private void renderStatusTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int panelContentX = this.leftPos + SCALED_X;
        // Text starts at topPos + 42 and moves down as lines are drawn.
        int panelContentY = this.topPos + SCALED_Y + SLOT_SIZE + 8;
        int padding = 6;

        ItemStack stateItem = this.menu.getSlot(0).getItem();
        if (!stateItem.isEmpty()) {
            ItemLore itemLore = stateItem.get(DataComponents.LORE);
            if (itemLore != null) {
                // Lines keep their lore order; each may wrap into several drawn lines.
                for (Component line : itemLore.lines()) {
                    String text = line.getString();
                    // Saltamos la coordenada y la marca de estado de la brújula.
                    if (text.startsWith(COORDS_MARKER) || text.startsWith(STATE_MARKER)) continue;
                    // "●" = línea de estado; en rojo si no hay combustible.
                    int color = 0xFFAAAAAA;
                    // Example: a line starting "●" that contains "Sin combustible" is red, any
                    // other "●" line green; lines starting "Vida", "Combustible" or "Radio" are
                    // gold, the rest grey.
                    if (text.startsWith("●")) color = text.contains("Sin combustible") ? 0xFFFF5555 : 0xFF6BCB77;
                    else if (text.startsWith("Vida") || text.startsWith("Combustible") || text.startsWith("Radio")) color = 0xFFFFD700;
                    // Wrapping at 282 − 90 = 192 px keeps the text, which ends by leftPos + 217,
                    // left of the deposit column at leftPos + 231.
                    for (FormattedCharSequence segment : this.font.split(Component.literal(text), SCALED_WIDTH - 90)) {
                        graphics.text(this.font, segment, panelContentX + padding, panelContentY, color, false);
                        // Each drawn segment moves down lineHeight + 2.
                        panelContentY += this.font.lineHeight + 2;
                    }
                }
            }
        }

        // Etiqueta y slot del depósito justo al lado del panel de estado.
        int depositX = this.leftPos + SCALED_X + SCALED_WIDTH - 70;
        int depositY = this.topPos + SCALED_Y + SLOT_SIZE + 8;
        graphics.text(this.font, "Depósito:", depositX, depositY, 0xFFF0EAD6, false);
        // The 18 × 18 frame sits 1 px outside the 16 px fuel slot placed by CoreMenu's
        // coordinates.
        graphics.outline(this.leftPos + CoreMenu.FUEL_SLOT_X - 1, this.topPos + CoreMenu.FUEL_SLOT_Y - 1, 18, 18, 0xFF171714);

        // Only the label is drawn; mouseClicked repeats this owner check, so when the label is
        // hidden its area does nothing.
        if (this.menu.isOwner()) {
            int[] removeBounds = getRemoveCoreButtonBounds();
            String label = "Quitar Núcleo";
            graphics.text(this.font, label, removeBounds[0] + (removeBounds[2] - this.font.width(label)) / 2, removeBounds[1], 0xFFFF5555, false);
        }
    }

    /**
     * Pestaña "Brújula": estado de la brújula de este núcleo, un botón que la conmuta (slot 4)
     * y la dirección y distancia hasta el núcleo.
     */
    private void renderCompassTab(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int panelContentX = this.leftPos + SCALED_X;
        // Content starts at topPos + 50, 8 px lower than the status view.
        int panelContentY = this.topPos + SCALED_Y + SLOT_SIZE + 16;
        int padding = 8;

        boolean enabled = isCompassEnabled();
        graphics.text(this.font, "Estado: " + (enabled ? "Activada" : "Desactivada"), panelContentX + padding, panelContentY, enabled ? 0xFF6BCB77 : 0xFFAAAAAA, false);
        // This step must equal the offset in getToggleButtonBounds, which recomputes the button
        // position on its own for hit-testing.
        panelContentY += this.font.lineHeight + 6;

        int[] toggleBounds = getToggleButtonBounds();
        boolean hovered = isInside(toggleBounds, mouseX, mouseY);
        graphics.fill(toggleBounds[0], toggleBounds[1], toggleBounds[0] + toggleBounds[2], toggleBounds[1] + toggleBounds[3], hovered ? 0xFF4A4A42 : 0xFF3A3A34);
        graphics.outline(toggleBounds[0], toggleBounds[1], toggleBounds[2], toggleBounds[3], 0xFF171714);
        String buttonLabel = enabled ? "Desactivar" : "Activar";
        graphics.text(this.font, buttonLabel, toggleBounds[0] + (toggleBounds[2] - this.font.width(buttonLabel)) / 2, toggleBounds[1] + (toggleBounds[3] - this.font.lineHeight) / 2, 0xFFF0EAD6, true);

        // The help text continues 10 px below the button.
        panelContentY = toggleBounds[1] + toggleBounds[3] + 10;
        graphics.text(this.font, "Mientras esté activada, todos los miembros de este Núcleo", panelContentX + padding, panelContentY, 0xFFAAAAAA, false);
        panelContentY += this.font.lineHeight + 2;
        graphics.text(this.font, "verán el rumbo hacia aquí en su brújula del HUD.", panelContentX + padding, panelContentY, 0xFFAAAAAA, false);
        panelContentY += this.font.lineHeight + 8;

        // Distancia horizontal y rumbo aproximado (8 rumbos: N, NE, E...) hasta el núcleo.
        BlockPos targetPos = readTargetPos();
        Player player = Minecraft.getInstance().player;
        if (targetPos != null && player != null) {
            // Offsets are to the block's centre (+0.5), and height is ignored in both distance and
            // direction.
            double dx = (targetPos.getX() + 0.5) - player.getX();
            double dz = (targetPos.getZ() + 0.5) - player.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            graphics.text(this.font, "Dirección: " + direction(dx, dz), panelContentX + padding, panelContentY, 0xFFA9D6E5, false);
            panelContentY += this.font.lineHeight + 4;
            // Math.round gives whole blocks; for example dx 3, dz 4 shows 5.
            graphics.text(this.font, "Distancia: " + Math.round(distance) + " bloques", panelContentX + padding, panelContentY, 0xFFA9D6E5, false);
        } else {
            graphics.text(this.font, "Calculando...", panelContentX + padding, panelContentY, 0xFFAAAAAA, false);
        }
    }

    /** Rumbo aproximado (8 rumbos: N, NE, E...) hacia un punto a dx, dz bloques del jugador. */
    public static String direction(double dx, double dz) {
        // Within 2 blocks horizontally no heading is given.
        if (Math.sqrt(dx * dx + dz * dz) < 2.0) return "Estás en el Nexo";
        // Minecraft's north is −Z and east +X, so atan2(dx, −dz) gives a clockwise bearing with 0°
        // north and 90° east. Example: dx 10, dz 10 gives 135°, index 3, "Sureste".
        double bearing = Math.toDegrees(Math.atan2(dx, -dz));
        if (bearing < 0) bearing += 360;
        String[] rumbos = { "Norte", "Noreste", "Este", "Sureste", "Sur", "Suroeste", "Oeste", "Noroeste" };
        // Each heading covers 45° centred on it; 337.5° and above round to 8, which % 8 wraps to
        // "Norte".
        return rumbos[(int) Math.round(bearing / 45.0) % 8];
    }

    private int[] getToggleButtonBounds() {
        int panelContentX = this.leftPos + SCALED_X;
        // Must match renderCompassTab: the button sits one text line plus 6 px below topPos + 50,
        // 100 × 18 at leftPos + 27.
        int panelContentY = this.topPos + SCALED_Y + SLOT_SIZE + 16;
        int padding = 8;
        int buttonWidth = 100;
        int buttonHeight = 18;
        return new int[]{
                panelContentX + padding,
                panelContentY + this.font.lineHeight + 6,
                buttonWidth,
                buttonHeight
        };
    }

    private boolean isCompassEnabled() {
        ItemStack item = this.menu.getSlot(0).getItem();
        if (item.isEmpty()) return false;
        ItemLore itemLore = item.get(DataComponents.LORE);
        if (itemLore == null) return false;
        for (Component line : itemLore.lines()) {
            String text = line.getString();
            // Only the first ☾ line counts: text after the marker equal to "1" means enabled,
            // anything else disabled; no such line also means disabled.
            if (text.startsWith(STATE_MARKER)) return text.substring(STATE_MARKER.length()).equals("1");
        }
        return false;
    }

    /** Coordenadas del núcleo, leídas directamente de su etiqueta en el slot 0. */
    private BlockPos readTargetPos() {
        ItemStack stateItem = this.menu.getSlot(0).getItem();
        if (stateItem.isEmpty()) return null;
        ItemLore itemLore = stateItem.get(DataComponents.LORE);
        if (itemLore == null) return null;
        for (Component line : itemLore.lines()) {
            String text = line.getString();
            // The first ☃ line decides; if it is malformed the result is null and later lines are
            // not tried.
            if (!text.startsWith(COORDS_MARKER)) continue;
            String[] parts = text.substring(COORDS_MARKER.length()).split(",");
            if (parts.length != 3) return null;
            try {
                // Example: "☃100,70,-20" gives BlockPos(100, 70, -20).
                return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private boolean isInside(int[] bounds, double mouseX, double mouseY) {
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClicked) {
        Tab[] tabs = Tab.values();
        // Tabs are checked first, so a click on a tab never reaches the buttons below.
        for (int i = 0; i < 3; i++) {
            if (isInside(getTabBounds(i), mouseButtonEvent.x(), mouseButtonEvent.y())) {
                Minecraft minecraft = Minecraft.getInstance();
                AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
                // "Miembros" no es una pestaña de este panel: pulsa el slot 2 del menú.
                if (tabs[i] == Tab.MIEMBROS) {
                    this.slotClicked(this.menu.getSlot(CoreMenu.SLOT_MEMBERS), CoreMenu.SLOT_MEMBERS, 0, ContainerInput.PICKUP);
                } else {
                    selectedTab = tabs[i];
                }
                return true;
            }
        }

        // The remove button counts only when it is shown: on the status view and for the owner.
        if (selectedTab == Tab.ESTADO && this.menu.isOwner()
                && isInside(getRemoveCoreButtonBounds(), mouseButtonEvent.x(), mouseButtonEvent.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            this.slotClicked(this.menu.getSlot(CoreMenu.SLOT_REMOVE), CoreMenu.SLOT_REMOVE, 0, ContainerInput.PICKUP);
            return true;
        }

        // The toggle responds only while the compass view is shown.
        if (selectedTab == Tab.BRUJULA && isInside(getToggleButtonBounds(), mouseButtonEvent.x(), mouseButtonEvent.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            this.slotClicked(this.menu.getSlot(CoreMenu.SLOT_COMPASS), CoreMenu.SLOT_COMPASS, 0, ContainerInput.PICKUP);
            return true;
        }

        // Other clicks go to normal slot and widget handling.
        return super.mouseClicked(mouseButtonEvent, doubleClicked);
    }

    public static void registerScreen() {
        // Must be registered on the client before a NEXO_MENU opens.
        MenuScreens.register(MenuTypes.NEXO_MENU, (handler, playerInventory, title) -> new NexoStatusScreen(handler, playerInventory, title));
    }

    /**
     * Order matches the tab labels and the bounds indices 0, 1, 2 used by renderTabs and
     * mouseClicked.
     */
    private enum Tab { ESTADO, MIEMBROS, BRUJULA }
}
