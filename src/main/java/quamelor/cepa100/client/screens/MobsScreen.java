/*
 * Shows a bestiary panel that lists the mobs from MissionManager in a five-column grid that
 * scrolls vertically, and sends a menu request over the network when the screen initializes. Each
 * frame scales fixed panel-art rectangles to the current screen size and draws the grid. Each
 * visible cell shows a posed live entity, a spawn egg or a "?" placeholder, and the hovered cell
 * gets a tooltip. Preview entities and egg stacks are cached per mob id in instance maps. The
 * pixel scroll offset is shared by cell drawing, grid lines and mouseScrolled. A click inside the
 * scaled back-button area returns to the parent screen.
 */
package quamelor.cepa100.client.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import quamelor.cepa100.client.ClientFlags;
import quamelor.cepa100.client.MissionManager;
import quamelor.cepa100.network.MenuRequestPayload;
import quamelor.cepa100.mobs.CustomSlime;
import quamelor.cepa100.mobs.GelatinousSlime;
import quamelor.cepa100.mobs.NoSplitSlime;

public class MobsScreen extends Screen {
    private static final Identifier PANEL_SPRITE =
    Identifier.fromNamespaceAndPath("extremo3", "menu/panel_mobs");
    /**
     * Reference width of the panel artwork; scaledRect divides the on-screen panel width by it to
     * get the factor applied to every bounds array.
     */
    private static final float PANEL_WIDTH = 1484f;
    private static final float PANEL_HEIGHT = 1060f;
    /**
     * Width-to-height ratio used to derive panelWidth from panelHeight.
     */
    private static final float PANEL_ASPECT = 1.4f;
    /**
     * Rectangles as {left, top, width, height} in panel-art units, converted to screen pixels by
     * scaledRect.
     */
    private static final float[] LIST_BOUNDS =
        {144f, 142f, 1186f, 696f};
    private static final float[] BACK_BUTTON_BOUNDS =
        {683f, 949f, 94f, 51f};
    private static final int COLUMNS = 5;
    /**
     * Row height is in screen pixels and does not follow panel scale, while column width is
     * derived from the visible list width.
     */
    private static final int ROW_HEIGHT = 150;
    private static final float ENTITY_FIT_HEIGHT = 0.82f;
    private static final float ENTITY_FIT_WIDTH = 0.82f;
    /**
     * The model is posed as if the mouse sat this many pixels left of its center, so previews keep
     * a fixed gaze instead of tracking the real cursor.
     */
    private static final float ENTITY_LOOK_OFFSET = 130f;
    private static final float HEIGHT_FRACTION = 0.35f;
    /**
     * ARGB with alpha 0x40, so grid lines are faint over the panel sprite.
     */
    private static final int GRID_LINE_COLOR = 0x40F0EAD6;
    private final Screen parentScreen;
    private final Map<String, ItemStack> spawnEggCache = new HashMap<>();
    private final Map<String, LivingEntity> entityCache = new HashMap<>();
    /**
     * Vertical scroll in pixels, kept by mouseScrolled between 0 and the total rows height minus
     * the list height.
     */
    private int scrollOffset = 0;
    private static final int GRAY_COLOR = 0xFF888888;
    private static final int RED_COLOR = 0xFFAA0000;
    private static final int LIGHT_GRAY_COLOR = 0xFFAAAAAA;
    /**
     * Plain RGB values with no alpha byte, passed to TextColor.fromRgb; the ARGB constants above
     * go straight to text drawing as line colors.
     */
    private static final int SPECIAL_ABILITY_COLOR = 0xA9D6E5;
    private static final int ACCENT_COLOR = 0xDB7093;
    private static final int GOLD_COLOR = 0xFFAA00;
    private static final int DROP_LABEL_COLOR = 0xCC99DD;
    private static final int DROP_CHANCE_COLOR = 0x6BCB77;
    private static final int DROP_ITEM_COLOR = 0x8F8FF0;
    private static final float PREVIEW_FIT_HEIGHT = 0.95f;
    private static final float PREVIEW_FIT_WIDTH = 0.95f;
    /**
     * Besides scaling the Warden, this value also multiplies the reference width in
     * computeFitScale.
     */
    private static final float WARDEN_MODEL_SCALE = 2.2f;
    private static final float DEFAULT_MODEL_SCALE = 1.2f;
    /**
     * Reference mob size in blocks; its fit in the cell limits how large ordinary previews are
     * drawn.
     */
    private static final float PREVIEW_REFERENCE_HEIGHT = 1.95f;
    private static final float PREVIEW_REFERENCE_WIDTH = 0.6f;

    public MobsScreen(Screen parentScreen) {
        super(Component.literal("Mobs"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        // While MissionManager.isLoaded() is false, rendering shows the loading message instead of
        // the grid.
        ClientPlayNetworking.send(new MenuRequestPayload());
    }

    private int panelHeight() {
        // Height is 98% of the screen height, or less when the screen width divided by
        // SulfurLogScreen's aspect ratio is the tighter limit.
        return (int) Math.min(this.height * 0.98f,
            this.width * 0.98f / SulfurLogScreen.ASPECT_RATIO);
    }

    private int panelWidth() {
        // For example, a panel height of 500 gives a width of 700.
        return (int) (panelHeight() * PANEL_ASPECT);
    }

    private int panelX() {
        return (this.width - panelWidth()) / 2;
    }

    private int panelY() {
        return (this.height - panelHeight()) / 2;
    }

    private int visibleWidth(int[] bounds) {
        // Only 62% of the scaled list width holds the grid; a 700-pixel list shows 434 pixels of
        // cells.
        return (int) (bounds[2] * 0.62f);
    }

    private int columnWidth(int listWidth) {
        // Integer division leaves the remainder unused at the right edge: 434 / 5 gives 86-pixel
        // columns and 4 spare pixels.
        return listWidth / COLUMNS;
    }

    private int[] scaledRect(float[] rect) {
        // With a 700-pixel panel the factor is about 0.4717, so LIST_BOUNDS' left of 144 becomes
        // round(67.9) = 68 pixels from panelX.
        float scale = panelWidth() / PANEL_WIDTH;
        int left = panelX()
            + Math.round(rect[0] * scale);
        int top = panelY()
            + Math.round(rect[1] * scale);
        int width = Math.round(rect[2] * scale);
        int height = Math.round(rect[3] * scale);
        return new int[]
        { left, top, width, height };
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor,
        int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen behind the panel.
        extractor.fill(0, 0, width, height, 0xE0101010);
        extractor.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_SPRITE,
            panelX(), panelY(), panelWidth(), panelHeight());

        int[] bounds = scaledRect(LIST_BOUNDS);
        int listX = bounds[0];
        int listY = bounds[1];
        int visibleW = visibleWidth(bounds);
        int listH = bounds[3];

        // Línea separadora tras el ancho visible de la lista.
        if (visibleW < bounds[2]) {
            int markerX = listX + visibleW + 8;
            extractor.fill(markerX, listY,
                markerX + 1, listY + listH,
                GRID_LINE_COLOR);
        }

        List<MissionManager.MobEntry> entries =
            MissionManager.getMobs();
        MissionManager.MobEntry hovered = null;
        boolean hoveredKnown = false;
        // Three states: the list is not loaded yet, it is loaded but empty, or it has entries to
        // draw.
        if (!MissionManager.isLoaded()) {
            extractor.text(this.font, "Cargando...",
                listX, listY, 0xFFA9D6E5, true);
        } else if (entries.isEmpty()) {
            extractor.text(this.font,
                "Todavía no hay ningún mob configurado.",
                listX, listY, 0xFFA9D6E5, true);
        } else {
            // Clips drawing to the visible list area so rows scrolled partly out of view are cut
            // off.
            extractor.enableScissor(listX, listY, listX + visibleW, listY + listH);
            int cellW = columnWidth(visibleW);
            // Ceiling division: 11 entries give 3 rows.
            int rows = (entries.size() + COLUMNS - 1) / COLUMNS;

            drawGrid(extractor, listX, listY, COLUMNS, rows, cellW, visibleW, listH);

            int index = 0;
            for (MissionManager.MobEntry entry : entries) {
                int column = index % COLUMNS;
                int row = index / COLUMNS;
                index++;
                int cellX = listX + column * cellW;
                int cellY = listY + (row * ROW_HEIGHT - scrollOffset);
                // Skips cells entirely above or below the list; partly visible cells are still
                // drawn and clipped by the scissor.
                if (cellY + ROW_HEIGHT < listY || cellY > listY + listH) {
                    continue;
                }
                drawMobCell(extractor, entry, cellX, cellY, cellW, mouseX, mouseY);
                // The extra vertical check against the list stops a clipped, invisible part of a
                // cell from triggering a tooltip.
                boolean inRange = mouseX >= cellX && mouseX < cellX + cellW
                    && mouseY >= cellY && mouseY < cellY + ROW_HEIGHT
                    && mouseY >= listY && mouseY <= listY + listH;
                if (inRange) {
                    hovered = entry;
                    hoveredKnown = entry.isDiscovered();
                }
            }
            extractor.disableScissor();
        }

        // Drawn after the scissor is disabled, so the tooltip can extend outside the list.
        if (hovered != null) {
            if (hoveredKnown) {
                drawMobTooltip(extractor, hovered, mouseX, mouseY);
            } else {
                drawUnknownTooltip(extractor, mouseX, mouseY);
            }
        }

        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
        }

        /**
         * Builds parallel lists of lines and colors, one color per wrapped line, so drawTooltipBox
         * can index both by position. The tooltip has a header, a blank line and the description,
         * then optional ability and drop sections, each preceded by a blank line.
         */
        private void drawMobTooltip(GuiGraphicsExtractor extractor,
            MissionManager.MobEntry entry,
            int mouseX, int mouseY) {
            // Wrap width in pixels; the box width is then measured from the wrapped lines.
            int tooltipWidth = 180;
            List<FormattedCharSequence> lines = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();

            lines.add(coloredText(entry.name(), RED_COLOR)
                .append(coloredText(" (Día " + entry.day() + ")", GRAY_COLOR))
                .getVisualOrderText());
            // The list color is only the base color; spans styled by coloredText keep their own
            // colors.
            colors.add(RED_COLOR);

            lines.add(Component.empty().getVisualOrderText());
            colors.add(LIGHT_GRAY_COLOR);
            wrapLines(lines, colors, formatDescription(entry.description()), LIGHT_GRAY_COLOR, tooltipWidth);

            // A section is left out when its string is empty.
            if (!entry.specialAbility().isEmpty()) {
                lines.add(Component.empty().getVisualOrderText());
                colors.add(LIGHT_GRAY_COLOR);
                wrapLines(lines, colors, coloredText("⚡ Habilidad Especial: ", SPECIAL_ABILITY_COLOR)
                    .append(formatDescription(entry.specialAbility())), LIGHT_GRAY_COLOR, tooltipWidth);
            }

            if (!entry.dropItem().isEmpty()) {
                lines.add(Component.empty().getVisualOrderText());
                colors.add(LIGHT_GRAY_COLOR);
                // A chance of 25 gives "Drop: 25% " followed by the resolved item name, all
                // wrapped as one component.
                wrapLines(lines, colors, coloredText("🅐 Drop: ", DROP_LABEL_COLOR)
                    .append(coloredText(entry.dropChance() + "% ", DROP_CHANCE_COLOR))
                    .append(coloredText(resolveItemName(entry.dropItem()), DROP_ITEM_COLOR)), LIGHT_GRAY_COLOR, tooltipWidth);
            }

            drawTooltipBox(extractor, lines, colors, mouseX, mouseY, 0xFF3A2A50);
        }

        /**
         * Unparsable ids give null, and ids missing from the item registry resolve to its default,
         * air. In both cases the raw id string is shown.
         */
        private String resolveItemName(String id) {
            Identifier identifier = Identifier.tryParse(id);
            Item item = identifier != null ? BuiltInRegistries.ITEM.getValue(identifier) : null;
            return item != null && item != Items.AIR
                ? Component.translatable(item.getDescriptionId()).getString()
                : id;
        }

        // '*' y '_' abren y cierran tramos resaltados en color.
        private MutableComponent formatDescription(String text) {
            // Worked example: "a *b* _c_" yields plain "a ", accent "b", plain " " and gold "c".
            MutableComponent component = Component.empty();
            if (text == null || text.isEmpty()) {
                return component;
            }
            StringBuilder buffer = new StringBuilder();
            char activeMarker = 0;
            for (int i = 0; i < text.length(); i++) {
                char current = text.charAt(i);
                // Inside an open span the other marker counts as text: "*a_b*" gives one accent
                // span "a_b".
                if ((current == '*' || current == '_') && (activeMarker == 0 || activeMarker == current)) {
                    if (!buffer.isEmpty()) {
                        component = component.append(activeMarker == 0
                            ? plainText(buffer.toString())
                            : coloredText(buffer.toString(), activeMarker == '*' ? ACCENT_COLOR : GOLD_COLOR));
                        buffer.setLength(0);
                    }
                    // The same marker toggles its span off; a different marker cannot reach this
                    // line while a span is open.
                    activeMarker = activeMarker == 0 ? current : 0;
                } else {
                    buffer.append(current);
                }
            }
            // Flushes the remaining text; an unclosed span keeps its color up to the end.
            if (!buffer.isEmpty()) {
                component = component.append(activeMarker == 0
                    ? plainText(buffer.toString())
                    : coloredText(buffer.toString(), activeMarker == '*' ? ACCENT_COLOR : GOLD_COLOR));
            }
            return component;
        }

        private MutableComponent plainText(String text) {
            // Italic is set to false explicitly rather than left unset, so no inherited italic
            // applies.
            return Component.literal(text).withStyle(Style.EMPTY.withItalic(false));
        }

        private MutableComponent coloredText(String text, int color) {
            return Component.literal(text).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color)).withItalic(false));
        }

        private void wrapLines(List<FormattedCharSequence> lines, List<Integer> colors, MutableComponent component, int color, int maxWidth) {
            // font.split breaks the styled component into lines no wider than maxWidth pixels and
            // keeps span styles across the breaks.
            for (FormattedCharSequence wrapped : font.split(component, maxWidth)) {
                lines.add(wrapped);
                colors.add(color);
            }
        }

        private void drawUnknownTooltip(GuiGraphicsExtractor extractor,
            int mouseX, int mouseY) {
                drawTooltipBox(extractor,
                    List.of(
                        Component.literal("???").getVisualOrderText(),
                        Component.literal("Criatura desconocida.").getVisualOrderText()),
                    List.of(0xFFFF5555, 0xFFF0EAD6),
                    mouseX, mouseY, 0xFF3A2A50);
        }

        private void drawTooltipBox(GuiGraphicsExtractor extractor,
            List<FormattedCharSequence> lines,
            List<Integer> colors,
            int mouseX, int mouseY,
            int accentColor) {
                // The box is as wide as the widest line plus 10 pixels, and at least 8 pixels. Its
                // height is lines × (lineHeight + 2) + 8; with a 9-pixel font, 3 lines give 41.
                int padding = 5;
                int contentWidth = 8;
                for (FormattedCharSequence line : lines) {
                    contentWidth = Math.max(contentWidth,
                        this.font.width(line) + padding * 2);
                }
                int lineHeight = this.font.lineHeight + 2;
                int contentHeight = lines.size() * lineHeight + padding * 2 - 2;
                // Placed 10 pixels right of and below the cursor, then pulled left or up to keep a
                // 4-pixel margin from the screen edge.
                int x = Math.min(mouseX + 10, this.width - contentWidth - 4);
                int y = Math.min(mouseY + 10, this.height - contentHeight - 4);

                // Outer fill in accentColor forms a 2-pixel border around the dark inner fill.
                extractor.fill(x - 2, y - 2,
                    x + contentWidth + 2, y + contentHeight + 2,
                    accentColor);
                extractor.fill(x, y,
                    x + contentWidth, y + contentHeight,
                    0xF0100018);

                int textY = y + 4;
                for (int index = 0; index < lines.size(); index++) {
                    extractor.text(this.font, lines.get(index),
                        x + padding, textY,
                        colors.get(index), true);
                    textY += lineHeight;
                }
            }

    private void drawGrid(GuiGraphicsExtractor extractor,
        int gridX, int gridY,
        int columns, int rows,
        int cellWidth,
        int gridWidth, int gridHeight) {
        // Vertical lines do not scroll. They run from the list top for the total rows height, cut
        // at the list height.
        int lineLength = Math.min(gridHeight,
            rows * ROW_HEIGHT);
        for (int col = 1; col < columns; col++) {
            int lineX = gridX + col * cellWidth;
            extractor.fill(lineX, gridY,
                lineX + 1, gridY + lineLength,
                GRID_LINE_COLOR);
        }
        for (int row = 1; row < rows; row++) {
            // Horizontal lines move with scrollOffset and are skipped outside the list area.
            int lineY = gridY + (row * ROW_HEIGHT) - scrollOffset;
            if (lineY < gridY || lineY > gridY + gridHeight) {
                continue;
            }
            extractor.fill(gridX, lineY,
                gridX + gridWidth, lineY + 1,
                GRID_LINE_COLOR);
        }
    }

    private void drawMobCell(GuiGraphicsExtractor extractor,
        MissionManager.MobEntry entry,
        int cellX, int cellY, int cellWidth,
        int mouseX, int mouseY) {
        int centerX = cellX + cellWidth / 2;
        int centerY = cellY + ROW_HEIGHT / 2;
        // Undiscovered mobs show only "?" and never create a preview entity.
        if (!entry.isDiscovered()) {
            extractor.centeredText(this.font, "?",
                centerX, centerY - 12,
                0xFFF0EAD6);
            return;
        }

        // Null when there is no client level, the type is not registered, or it is not a
        // LivingEntity; the spawn egg is drawn instead.
        LivingEntity entity = spawnPreviewEntity(entry);
        if (entity != null) {
            int modelPadding = 10;
            int minX = cellX + modelPadding;
            int minY = cellY + 8;
            int maxX = cellX + cellWidth - modelPadding;
            int maxY = cellY + ROW_HEIGHT - modelPadding;
            int availableWidth = maxX - minX;
            int availableHeight = maxY - minY;
            // Escala mínima a partir de un tamaño de referencia fijo.
            int fitScale = computeFitScale(PREVIEW_REFERENCE_HEIGHT, PREVIEW_REFERENCE_WIDTH,
            availableWidth, availableHeight);
            // Example for a 66×132 area and a 1.95×0.6 mob: the entity fit rounds 55.5 to 56 and
            // the reference fit is about 48. 132 × 0.35 / 1.95 rounds to 24, so the scale is
            // min(56, max(48, 24)) = 48. Small mobs escape the reference cap through the
            // height-fraction term.
            int scale = Math.min(computeEntityScale(entity, availableWidth,
            availableHeight), Math.max(fitScale,
            Math.round(availableHeight * HEIGHT_FRACTION
            / entityDimensions(entity)[0])));
            float renderCenterX = (minX + maxX) / 2f;
            float renderCenterY = (minY + maxY) / 2f;
            float mouseRenderX = renderCenterX - ENTITY_LOOK_OFFSET;
            float mouseRenderY = renderCenterY;

            // The flag is cleared in finally so an exception during drawing cannot leave it set.
            ClientFlags.drawingMobPreview = true;
            try {
                InventoryScreen.extractEntityInInventoryFollowsMouse(extractor,
                    minX, minY, maxX, maxY,
                    scale, 0.0625f,
                    mouseRenderX, mouseRenderY,
                    entity);
            } finally {
                ClientFlags.drawingMobPreview = false;
            }
        } else {
            // A 48-pixel egg centered on the cell, drawn as a 16-pixel item scaled 3×.
            drawItem(extractor, spawnEggStack(entry),
                centerX - 24, centerY - 24, 48);
        }
    }

    // Escala que encaja las dimensiones de la entidad en el área dada.
    private int computeEntityScale(LivingEntity entity,
        int maxWidth, int maxHeight) {
        float[] dims = entityDimensions(entity);
        // The model scale multiplies only the width side of the fit.
        return computeScale(dims[0], dims[1], maxWidth, maxHeight,
        modelScaleFor(entity), ENTITY_FIT_HEIGHT, ENTITY_FIT_WIDTH);
    }

    // [alto, ancho] en bloques con la pose actual; los slimes propios usan 1x1.
    private float[] entityDimensions(LivingEntity entity) {
        if (entity instanceof CustomSlime || entity instanceof GelatinousSlime
        || entity instanceof NoSplitSlime) {
            return new float[]
            { 1f, 1f };
        }
        EntityDimensions dims = entity.getDimensions(entity.getPose());
        return new float[]
        { dims.height(), dims.width() };
    }

    private int computeFitScale(float dimHeight, float dimWidth,
        int maxWidth, int maxHeight) {
        // Fits the fixed reference size rather than the entity, using the Warden multiplier on its
        // width.
        return computeScale(dimHeight, dimWidth, maxWidth, maxHeight,
        WARDEN_MODEL_SCALE, PREVIEW_FIT_HEIGHT, PREVIEW_FIT_WIDTH);
    }

    // Escala (px por bloque) que encaja el alto y el ancho (multiplicado por
    // modelScale) en el área dada; como mínimo 1.
    private int computeScale(float dimHeight, float dimWidth,
    int maxWidth, int maxHeight,
    float modelScale,
    float heightFit, float widthFit) {
        int bestScale = 1;
        float effectiveWidth = dimWidth * modelScale;
        // Takes the tighter of the height and width fits and rounds it. For a 1×1 mob at model
        // scale 1.2 in 66×132: min(108.24, 45.1) gives 45.
        bestScale = Math.max(bestScale,
        Math.round(Math.min(maxHeight * heightFit / dimHeight,
        maxWidth * widthFit / effectiveWidth)));
        return bestScale;
    }

    private float modelScaleFor(LivingEntity entity) {
        if ( entity instanceof Warden)
            return WARDEN_MODEL_SCALE;
        return DEFAULT_MODEL_SCALE;
    }

    /**
     * Static, so preview ids keep decreasing across screen instances and are not reused.
     */
    private static int nextEntityId = -2;

    private LivingEntity spawnPreviewEntity(
        MissionManager.MobEntry entry) {
        // A null from the mapping function stores nothing, so a failed creation is tried again on
        // the next frame.
        return entityCache.computeIfAbsent(entry.id(), id -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null) {
                return null;
            }
            // The entry id is used as the path under the "extremo3" namespace.
            Identifier typeId = Identifier.fromNamespaceAndPath("extremo3", id);
            return BuiltInRegistries.ENTITY_TYPE
                .getOptional(typeId)
                .map(entityType -> entityType.create(level,
                    EntitySpawnReason.MOB_SUMMONED))
                .filter(entity -> entity instanceof LivingEntity)
                .map(entity -> (LivingEntity) entity)
                .map(entity -> {
                    // ID negativo único por entidad de vista previa.
                    entity.setId(nextEntityId--);
                    // Current and previous-tick rotations are all set to 180 so interpolation has
                    // nothing to turn between.
                    entity.setYRot(180f);
                    entity.setXRot(0f);
                    entity.yBodyRot = 180f;
                    entity.yBodyRotO = 180f;
                    entity.setYHeadRot(180f);
                    entity.yHeadRotO = 180f;
                    return entity;
                }).orElse(null);
        });

    }

    private ItemStack spawnEggStack(MissionManager.MobEntry entry) {
        // For example, id "Zombie" looks up minecraft:zombie_spawn_egg. An unknown item resolves
        // to air, and a plain egg is used instead.
        return spawnEggCache.computeIfAbsent(entry.id(), id -> {
            Item eggItem = BuiltInRegistries.ITEM
                .getValue(Identifier.fromNamespaceAndPath("minecraft", id.toLowerCase() + "_spawn_egg"));
            return new ItemStack(
                eggItem != Items.AIR ? eggItem : Items.EGG);
        });
    }

    private void drawItem(GuiGraphicsExtractor extractor, ItemStack stack,
        int x, int y, int size) {
        // Push and pop keep the translate and scale from leaking into later drawing.
        extractor.pose()
            .pushMatrix();
        extractor.pose()
            .translate(x, y);
        extractor.pose()
            .scale(size / 16f, size / 16f);
        extractor.item(stack, 0, 0);
        extractor.pose()
            .popMatrix();
    }

    private boolean isInside(int[] bounds, double mouseX, double mouseY) {
        // Edges are inclusive on all four sides.
        return mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
            && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event,
        boolean doubleClick) {
        // The button area is recomputed from the current panel size on each click, so it follows
        // window resizing.
        if (isInside(scaledRect(BACK_BUTTON_BOUNDS),
            event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance()
                .getSoundManager());
            Minecraft.getInstance()
                .setScreenAndShow(this.parentScreen);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY,
        double scrollX, double scrollY) {
        List<MissionManager.MobEntry> entries =
            MissionManager.getMobs();
        int[] bounds = scaledRect(LIST_BOUNDS);
        int rows = (entries.size() + COLUMNS - 1) / COLUMNS;
        // 11 entries make 3 rows of 450 pixels; with a 330-pixel list the scroll can reach 120.
        int maxScroll = Math.max(0,
            rows * ROW_HEIGHT - bounds[3]);
        // One wheel notch moves by one row; scrolling up (positive scrollY) lowers the offset
        // toward 0. The event is consumed wherever the mouse is.
        scrollOffset = Math.max(0, Math.min(maxScroll,
            scrollOffset - (int) (scrollY * ROW_HEIGHT)));
        return true;
    }
}
