/*
 * Client-side screen that shows catalog entries from MissionManager as a scrollable grid, a detail
 * panel for the selected entry, and an animated recipe popup. init asks the server for the menu
 * data. Each frame then draws a loading state, an empty state or the grid, depending on what
 * MissionManager holds. The grid geometry helpers are shared by rendering and click handling, so
 * hit tests match what is drawn. renderDetailPanel stores the recipe button's bounds and
 * mouseClicked reads them, so the button can only be hit after a frame has drawn it. Item stacks
 * are built lazily and cached for the screen's lifetime.
 */
package quamelor.cepa100.client.screens;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import quamelor.cepa100.client.GradientText;
import quamelor.cepa100.client.MissionManager;
import quamelor.cepa100.network.MenuRequestPayload;

public class CatalogScreen extends Screen {

    /**
     * One column step is SLOT_SIZE plus an 8px gap, so 56px both across and down.
     */
    private static final int SLOT_SIZE = 48;
    private static final int GRID_TRIM = 8; // quita el espacio sobrante tras la última columna

    private final Screen parent;
    /**
     * Keys are catalog entry ids or ingredient keys prefixed "__ing_". Nothing is ever evicted
     * while the screen lives.
     */
    private final Map<String, ItemStack> itemCache = new HashMap<>();
    /**
     * -1 means nothing is selected. Otherwise it is an index into MissionManager.getCatalog(), and
     * every use re-checks it against the current list size.
     */
    private int selectedIndex = -1;
    /**
     * Pixels scrolled down from the first row. mouseScrolled keeps it within [0, maxScroll].
     */
    private int scrollOffset = 0;

    // Popup "Ver receta": botón en el panel de detalle y animación de apertura.
    private boolean showingRecipe = false;
    /**
     * Written only by renderDetailPanel when the selected entry has a recipe. Otherwise the old
     * values stay, so mouseClicked also re-checks that a recipe exists.
     */
    private int recipeButtonX;
    private int recipeButtonY;
    private int recipeButtonWidth;
    private int recipeButtonHeight;
    /**
     * A negative value means no animation has started, and getAnimProgress then reports fully
     * open.
     */
    private long animStartTime = -1L;
    /**
     * Screen point of the click that opened the popup; the popup grows out of it.
     */
    private int animOriginX;
    private int animOriginY;
    private static final long ANIM_DURATION_MS = 260L;

    public CatalogScreen(Screen parent) {
        super(Component.literal("Catálogo"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Sends a new request each time init runs.
        ClientPlayNetworking.send(new MenuRequestPayload());

        // Anchored 20px tall at the bottom-left. The detail panel and grid height formulas reserve
        // those 20px plus a 6px gap.
        addRenderableWidget(Button.builder(Component.literal("< Volver"), button ->
                Minecraft.getInstance().setScreenAndShow(parent)
        ).bounds(MARGIN, height - MARGIN - 20, 80, 20).build());
    }

    private int getColumns() {
        // Example: width 400 gives (400 - 40) / 56 = 6 columns. The floor of 1 keeps the later %
        // and / by columns from dividing by zero.
        return Math.max(1, (width - MARGIN * 2) / (SLOT_SIZE + 8));
    }

    /** Ancho de la cuadrícula (col * (SLOT_SIZE + 8)) menos el espacio tras la última columna. */
    private int gridInnerWidth(int columns, int spacing) {
        // Example: 6 columns give 6 * 56 - 8 = 328px.
        return columns * spacing - GRID_TRIM;
    }

    private static final int MARGIN = 20;

    // --- geometría compartida entre el render y la lógica de clic ---
    private static final int DETAIL_HEIGHT = 46;

    private int getGridLeft() {
        // Centers the grid horizontally. Example: width 400 with 6 columns gives (400 - 328) / 2 =
        // 36.
        return (width - gridInnerWidth(getColumns(), SLOT_SIZE + 8)) / 2;
    }

    private int getGridTop() {
        return MARGIN + 24; // deja hueco para el título centrado
    }

    private int getGridHeight() {
        // Must match panelTop in renderDetailPanel. Example: height 300 gives 300 - 20 - 20 - 6 -
        // 46 = 208 for detailTop, then a grid height of 208 - 6 - 44 = 158.
        int detailTop = height - MARGIN - 20 - 6 - DETAIL_HEIGHT;
        return detailTop - 6 - getGridTop();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xE0101010);

        List<MissionManager.CatalogEntry> entries = MissionManager.getCatalog();
        graphics.centeredText(font, getTitle(), width / 2, MARGIN, 0xFFFFD700);

        int left = getGridLeft();
        int top = getGridTop();
        int gridHeight = getGridHeight();
        int columns = getColumns();
        int spacing = SLOT_SIZE + 8;

        // The loaded check comes first, so an empty list before data arrives reads as loading, not
        // as an empty catalog.
        if (!MissionManager.isLoaded()) {
            graphics.text(font, "Cargando...", left, top, 0xFFA9D6E5, true);
        } else if (entries.isEmpty()) {
            graphics.text(font, "Todavía no hay ningún ítem en el catálogo.", left, top, 0xFFA9D6E5, true);
        } else {
            // Recuadro de fondo de la cuadrícula para separarla del título
            graphics.fill(left - 6, top - 6, left + gridInnerWidth(columns, spacing) + 6,
                    top + gridHeight + 6, 0x30000000);
            // Uses the same rectangle as the backdrop, so slots partly scrolled out are clipped at
            // its edge.
            graphics.enableScissor(left - 6, top - 6, left + gridInnerWidth(columns, spacing) + 6,
                    top + gridHeight + 6);

            for (int i = 0; i < entries.size(); i++) {
                MissionManager.CatalogEntry entry = entries.get(i);
                int col = i % columns;
                int row = i / columns;
                int x = left + col * spacing;
                int y = top + row * spacing - scrollOffset;

                // Skips slots entirely outside the visible band. Partly visible ones are drawn and
                // trimmed by the scissor.
                if (y + SLOT_SIZE < top || y > top + gridHeight) {
                    continue;
                }

                boolean hovered = mouseX >= x && mouseX <= x + SLOT_SIZE && mouseY >= y && mouseY <= y + SLOT_SIZE;
                // The selected border in gold takes priority over the hover color.
                graphics.fill(x - 1, y - 1, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1,
                        i == selectedIndex ? 0xFFFFD700 : (hovered ? 0xFFC77DFF : 0xFF3A3A3A));
                graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xF0202020);

                // Item escalado para que ocupe casi todo el slot
                renderScaledItem(graphics, getEntryStack(entry), x + 11, y + 5, 26);

                String name = entry.name();
                // Names wider than 44px are cut to 38px and given an ellipsis.
                if (font.width(name) > SLOT_SIZE - 4) {
                    name = font.plainSubstrByWidth(name, SLOT_SIZE - 10) + "…";
                }
                graphics.centeredText(font, name, x + SLOT_SIZE / 2, y + SLOT_SIZE - 10, 0xFFF0EAD6);
            }

            graphics.disableScissor();

            renderDetailPanel(graphics, entries);
        }

        // Widgets such as the back button are drawn after the grid but before the popup, so the
        // popup covers them.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Popup de receta encima de todo
        if (showingRecipe && selectedIndex >= 0 && selectedIndex < entries.size()) {
            MissionManager.Recipe recipe = MissionManager.getRecipe(entries.get(selectedIndex).id());
            if (recipe != null) {
                renderRecipePopup(graphics, entries.get(selectedIndex), recipe);
            }
        }
    }

    private void renderDetailPanel(GuiGraphicsExtractor graphics, List<MissionManager.CatalogEntry> entries) {
        int panelLeft = MARGIN;
        // Same formula as getGridHeight's detailTop. Changing one without the other makes the grid
        // overlap the panel.
        int panelTop = height - MARGIN - 20 - 6 - DETAIL_HEIGHT;
        int panelWidth = width - MARGIN * 2;
        graphics.fill(panelLeft, panelTop, panelLeft + panelWidth, panelTop + DETAIL_HEIGHT, 0x50000000);
        graphics.fill(panelLeft, panelTop, panelLeft + panelWidth, panelTop + 1, 0xFFFFD700);

        // Covers both no selection and an index left stale by a shorter catalog.
        if (selectedIndex < 0 || selectedIndex >= entries.size()) {
            graphics.centeredText(font, "Selecciona un ítem para ver cómo se consigue",
                    width / 2, panelTop + DETAIL_HEIGHT / 2 - 4, 0xFF8D8577);
            return;
        }

        MissionManager.CatalogEntry entry = entries.get(selectedIndex);
        renderScaledItem(graphics, getEntryStack(entry), panelLeft + 8 + 2, panelTop + 8 + 1, 28);
        graphics.text(font, GradientText.shadedGradient(entry.name(), GradientText.SOFT_LAVENDER),
                panelLeft + 40 + 8, panelTop + 8, 0xFFFFFFFF, true);
        graphics.text(font, GradientText.gradientMarked(entry.description(), GradientText.SOFT_MAUVE),
                panelLeft + 40 + 8, panelTop + 8 + 12, 0xFFFFFFFF, true);

        // Botón "Ver receta" — solo si tiene receta
        if (MissionManager.getRecipe(entry.id()) != null) {
            String label = "[Ver receta]";
            recipeButtonWidth = font.width(label) + 6;
            recipeButtonHeight = font.lineHeight + 4;
            // Right-aligned 10px inside the panel and vertically centered in it.
            recipeButtonX = panelLeft + panelWidth - recipeButtonWidth - 10;
            recipeButtonY = panelTop + (DETAIL_HEIGHT - recipeButtonHeight) / 2;
            graphics.fill(recipeButtonX, recipeButtonY,
                    recipeButtonX + recipeButtonWidth, recipeButtonY + recipeButtonHeight, 0x60C77DFF);
            graphics.text(font, label, recipeButtonX + 3, recipeButtonY + 2, 0xFFC77DFF, false);
        }
    }

    private void renderRecipePopup(GuiGraphicsExtractor graphics, MissionManager.CatalogEntry entry,
                                    MissionManager.Recipe recipe) {
        // Fondo semitransparente sobre toda la pantalla.
        int fadeAlpha = (int) (0xC0 * getAnimProgress());
        graphics.fill(0, 0, width, height, fadeAlpha << 24);

        int cell = 22;
        int gridInner = cell * 3;
        // With cell 22 the grid is 66px, so the panel is 196 wide by 136 tall.
        int panelHeight = gridInner + 70;
        int panelWidth = gridInner + 130;

        // Animación pop. pop 0→1
        float pop = getAnimProgress();
        int pivX = width / 2;
        int pivY = height / 2;
        // Scale grows from 0.12 at the start to 1 when fully open.
        float scale = 0.12f + 0.88f * pop;
        // The panel center moves linearly from the click point to the screen center as pop goes
        // from 0 to 1.
        float transX = animOriginX + (pivX - animOriginX) * pop;
        float transY = animOriginY + (pivY - animOriginY) * pop;

        graphics.pose().pushMatrix();
        // Orden: translate primero, después scale.
        graphics.pose().translate(transX, transY);
        // Because translation comes first, the scale is applied about the moved origin, so the
        // panel grows about its own center.
        graphics.pose().scale(scale, scale);

        // Todo lo de adentro se dibuja centrado en el origen, ya con la escala aplicada.
        int left = -panelWidth / 2;
        int top = -panelHeight / 2;
        graphics.fill(left - 2, top - 2, left + panelWidth + 2, top + panelHeight + 2, 0xFFFFD700);
        graphics.fill(left, top, left + panelWidth, top + panelHeight, 0xF0151515);
        graphics.centeredText(font, "Receta: " + entry.name(),
                left + panelWidth / 2, top + 10, 0xFFFFD700);

        int gridX = left + 16;
        int gridY = top + 30;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int index = row * 3 + col;
                int cx = gridX + col * cell;
                int cy = gridY + row * cell;
                graphics.fill(cx, cy, cx + cell - 2, cy + cell - 2, 0xFF3A3A3A);
                // Ingredients are read row-major by index 0 to 8, so the list must hold at least
                // nine elements.
                MissionManager.Ingredient ing = recipe.ingredients().get(index);
                if (!ing.isEmpty()) {
                    renderScaledItem(graphics, getIngredientStack(ing), cx + 3, cy + 3, 16);
                }
            }
        }

        int outX = gridX + gridInner + 16;
        int outY = gridY + gridInner / 2 - 4;
        graphics.text(font, "->", outX, outY, 0xFFF0EAD6, false);
        int rsx = outX + 24;
        // Centers the result slot beside the grid: (66 - 22) / 2 = 22px down from gridY.
        int rsy = gridY + (gridInner - cell) / 2;
        graphics.fill(rsx, rsy, rsx + cell - 2, rsy + cell - 2, 0xFF3A3A3A);
        renderScaledItem(graphics,
                getIngredientStack(new MissionManager.Ingredient(recipe.resultItem(), recipe.resultModelData())),
                rsx + 3, rsy + 3, 16);
        // The count label appears only for results of more than one item.
        if (recipe.resultCount() > 1) {
            graphics.text(font, "x" + recipe.resultCount(), rsx + cell + 2, rsy + 6, 0xFFF0EAD6, false);
        }

        graphics.centeredText(font, "Clic fuera para cerrar", left + panelWidth / 2, top + panelHeight - 12, 0xFF8D8577);

        graphics.pose().popMatrix();
    }

    private float getAnimProgress() {
        if (animStartTime < 0) return 1f;
        float t = Math.max(0f, Math.min(1f, (System.currentTimeMillis() - animStartTime) / (float) ANIM_DURATION_MS));
        // Quadratic ease-out on clamped time. Example: half the duration, t = 0.5, gives 1 - 0.25
        // = 0.75.
        return 1f - (1f - t) * (1f - t);
    }

    private ItemStack getEntryStack(MissionManager.CatalogEntry entry) {
        // Cached by entry id, so entries that share an id also share one stack.
        return itemCache.computeIfAbsent(entry.id(),
                k -> createItemStack(entry.itemName(), entry.modelData()));
    }

    private ItemStack getIngredientStack(MissionManager.Ingredient ing) {
        // The key joins item name and model data. A null model data becomes the text "null" in the
        // key.
        return itemCache.computeIfAbsent("__ing_" + ing.itemName() + "_" + ing.modelData(),
                k -> createItemStack(ing.itemName(), ing.modelData()));
    }

    private ItemStack createItemStack(String itemName, String modelData) {
        // Names are lowercased and always looked up in the minecraft namespace. If the lookup
        // yields air, a chest is shown instead.
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", itemName.toLowerCase()));
        ItemStack stack = new ItemStack(item != Items.AIR ? item : Items.CHEST);
        if (modelData != null && !modelData.isEmpty()) {
            // Model data goes in as the single string of the component's string list. Null or
            // empty values add no component.
            stack.set(DataComponents.CUSTOM_MODEL_DATA,
                    new CustomModelData(List.of(), List.of(), List.of(modelData), List.of()));
        }
        return stack;
    }

    private void renderScaledItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int size) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        // Item icons are 16px, so size 26 scales by 1.625 about the translated corner.
        float scale = size / 16f;
        graphics.pose().scale(scale, scale);
        graphics.item(stack, 0, 0);
        graphics.pose().popMatrix();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // El popup de receta captura todo el click: cualquier click lo
        // cierra sin propagar al resto del catalogo.
        if (showingRecipe) {
            // While the popup is open, any click only closes it and is consumed.
            showingRecipe = false;
            return true;
        }

        List<MissionManager.CatalogEntry> entries = MissionManager.getCatalog();

        // Boton "Ver receta" del panel de detalle
        if (selectedIndex >= 0 && selectedIndex < entries.size()
                && MissionManager.getRecipe(entries.get(selectedIndex).id()) != null
                && event.x() >= recipeButtonX && event.x() <= recipeButtonX + recipeButtonWidth
                && event.y() >= recipeButtonY && event.y() <= recipeButtonY + recipeButtonHeight) {
            showingRecipe = true;
            animOriginX = (int) event.x();
            animOriginY = (int) event.y();
            // Restarts the pop animation from the click point.
            animStartTime = System.currentTimeMillis();
            return true;
        }

        int left = getGridLeft();
        int top = getGridTop();
        int gridHeight = getGridHeight();
        int columns = getColumns();
        int spacing = SLOT_SIZE + 8;
        double mx = event.x();
        double my = event.y();

        // Quickly rejects clicks left of, above or below the grid band. The right side is left to
        // the slot loop.
        if (mx < left - 6 || my < top - 6 || my > top + gridHeight + 6) {
            return super.mouseClicked(event, doubleClick);
        }

        for (int i = 0; i < entries.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = left + col * spacing;
            // Same placement formula as rendering, so a click selects exactly the slot drawn under
            // it.
            int y = top + row * spacing - scrollOffset;
            if (mx >= x && mx <= x + SLOT_SIZE && my >= y && my <= y + SLOT_SIZE) {
                selectedIndex = i;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        List<MissionManager.CatalogEntry> entries = MissionManager.getCatalog();
        int columns = getColumns();
        int spacing = SLOT_SIZE + 8;
        // Ceiling division. Example: 13 entries in 6 columns give 3 rows.
        int totalRows = (entries.size() + columns - 1) / columns;
        // Example: 3 rows * 56 - 158 gives 10px of scroll. If everything fits, the max is 0.
        int maxScroll = Math.max(0, totalRows * spacing - getGridHeight());
        // A positive scrollY (wheel up) lowers the offset by one row spacing, 56px, for each unit.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (scrollY * spacing)));
        return true;
    }
}
