/*
 * Draws a mission panel scaled to the window, with a searchable list of the client's
 * MissionManager entries on the left and the selected entry's detail on the right. Each draw,
 * click and scroll rebuilds the filtered list and rescales the design rectangles, so selectedIndex
 * and scrollOffset refer to positions in that current filtered list, not to the missions
 * themselves. The search box's responder resets both whenever the filter text changes. Icons and
 * mob previews are cached for the screen's life, and the back button returns to parentScreen.
 */
package quamelor.cepa100.client.screens;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import quamelor.cepa100.client.ClientFlags;
import quamelor.cepa100.client.GradientText;
import quamelor.cepa100.client.MissionManager;
import quamelor.cepa100.network.MenuRequestPayload;

/**
 * Panel de misiones: lista a la izquierda, detalle a la derecha.
 *
 * Los datos vienen del MissionManager del cliente.
 *
 * La lista se ordena dejando las misiones completadas al final.
 *
 * Se puede escribir el nombre o parte del nombre de la misión y se mostrarán las coincidentes
 * en tiempo real.
 */
public class MissionScreen extends Screen {

    private static final Identifier MISSIONS_TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "menu/panel_misiones");

    private static final float PANEL_DESIGN_WIDTH = 1579f;
    private static final float PANEL_DESIGN_HEIGHT = 996f;
    /**
     * Width-to-height ratio of the texture, about 1.585; panelWidth multiplies the scaled height
     * by it so the sprite is never stretched.
     */
    private static final float PANEL_ASPECT = PANEL_DESIGN_WIDTH / PANEL_DESIGN_HEIGHT;

    // Rectángulos en espacio de diseño (1579x996) medidos sobre la textura.
    private static final float[] LIST_RECT = {42f, 77f, 694f, 56f};
    /**
     * Each array is {x, y, width, height} in design units, turned into screen pixels by
     * scaledRect.
     */
    private static final float[] MISSION_LIST_BOUNDS = {36f, 166f, 706f, 758f};
    private static final float[] DETAIL_BOUNDS = {788f, 50f, 720f, 874f};

    // Botón Volver.
    private static final float[] BACK_BUTTON_BOUNDS = {716.0f, 889.0f, 93.0f, 58.0f};

    /**
     * Screen pixels, not design units, so rows keep their height at any panel size; drawing, click
     * hit-testing and scroll limits all divide or multiply by this same value.
     */
    private static final int ROW_HEIGHT = 40;
    /**
     * ARGB with alpha 0x40, so the divider is a faint line over the panel texture.
     */
    private static final int DIVIDER_COLOR = 0x40F0EAD6;

    private final Screen parentScreen;
    /**
     * Keyed by "type:target" for mission icons, plus one fixed key without a colon for the reward
     * coin, so the two kinds of key cannot collide.
     */
    private final Map<String, ItemStack> itemStackCache = new HashMap<>();
    /**
     * Keyed by the mission's target mob id; only successful lookups are stored.
     */
    private final Map<String, LivingEntity> entityCache = new HashMap<>();

    /**
     * Pixels the list is shifted up; kept between 0 and the overflow computed in mouseScrolled.
     */
    private int scrollOffset = 0;
    /**
     * -1 means nothing selected; otherwise a row index into filteredMissions().
     */
    private int selectedIndex = -1;

    private EditBox searchBox;
    /**
     * Always stored lowercased by the responder, so filteredMissions can compare against
     * lowercased titles; empty means no filter.
     */
    private String searchText = "";

    // IDs negativos para que no choquen con entidades reales cuando se previsualiza el mob.
    private static int nextEntityId = -2;

    public MissionScreen(Screen parentScreen) {
        super(Component.literal("Misiones"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        // Envía al servidor la petición del contenido del menú.
        ClientPlayNetworking.send(new MenuRequestPayload());

        // The search box is laid out inside the search bar rectangle: 20px in from its left,
        // vertically centred for a 16px height, and 30px narrower than the bar.
        int[] list = scaledRect(LIST_RECT);
        // init runs again on resize: the new box takes the typed text, so the filter stays visible.
        String typed = this.searchBox == null ? "" : this.searchBox.getValue();
        this.searchBox = new EditBox(this.font,
                list[0] + 20, list[1] + (list[3] - 16) / 2, list[2] - 30, 16,
                Component.literal("Buscar"));
        this.searchBox.setHint(Component.literal("Buscar misión..."));
        this.searchBox.setBordered(false);
        this.searchBox.setTextColor(0xFFF0EAD6);
        // The value is restored before the responder is attached, so a resize does not pass
        // through it and the scroll and selection survive; searchText keeps its earlier value.
        this.searchBox.setValue(typed);
        this.searchBox.setResponder(value -> {
            this.searchText = value.toLowerCase();
            this.scrollOffset = 0;
            this.selectedIndex = -1;
        });
        this.addRenderableWidget(this.searchBox);
    }

    // Tamaño del panel: como máximo el 90% de la ventana
    private int panelHeight() {
        // The height is the smaller of 90% of the window height and 90% of the window width
        // divided by SulfurLogScreen.ASPECT_RATIO, truncated to whole pixels.
        return (int) Math.min(this.height * 0.9f, this.width * 0.9f / SulfurLogScreen.ASPECT_RATIO);
    }

    private int panelWidth() {
        // Example: a height of 243 gives (int)(243 × 1579 / 996) = 385.
        return (int) (panelHeight() * PANEL_ASPECT);
    }

    private int panelLeft() {
        return (this.width - panelWidth()) / 2;
    }

    private int panelTop() {
        return (this.height - panelHeight()) / 2;
    }

    // Pasa un rectángulo del espacio de diseño (1579x996) a coordenadas de pantalla.
    private int[] scaledRect(float[] rect) {
        // One factor for both axes, taken from the panel width. Example: width 385 gives about
        // 0.2438, so MISSION_LIST_BOUNDS becomes an offset of 9, 40 and a size of 172 × 185; each
        // value is rounded on its own.
        float scale = panelWidth() / PANEL_DESIGN_WIDTH;
        return new int[]{
                panelLeft() + Math.round(rect[0] * scale),
                panelTop() + Math.round(rect[1] * scale),
                Math.round(rect[2] * scale),
                Math.round(rect[3] * scale),
        };
    }

    private List<MissionManager.MissionEntry> filteredMissions() {
        // Case-insensitive substring match on the title. The stream sort is stable and false
        // orders before true, so pending missions come first and each group keeps MissionManager's
        // order.
        return MissionManager.missions().stream()
                .filter(m -> searchText.isEmpty() || m.title().toLowerCase().contains(searchText))
                .sorted(Comparator.comparing(MissionManager.MissionEntry::completed))
                .toList();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Translucent dark fill over the whole window behind the panel.
        graphics.fill(0, 0, this.width, this.height, 0xE0101010);

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, MISSIONS_TEXTURE,
                panelLeft(), panelTop(), panelWidth(), panelHeight());

        int[] missionList = scaledRect(MISSION_LIST_BOUNDS);
        int[] detail = scaledRect(DETAIL_BOUNDS);
        int listLeft = missionList[0];
        int listTop = missionList[1];
        int listWidth = missionList[2];
        int listHeight = missionList[3];

        List<MissionManager.MissionEntry> missions = filteredMissions();

        // The loading message takes priority, so an empty list is only reported once
        // MissionManager says it has loaded.
        if (!MissionManager.isLoaded()) {
            graphics.text(this.font, "Cargando...", listLeft, listTop, 0xFFA9D6E5, true);
        } else if (missions.isEmpty()) {
            graphics.text(this.font,
                    searchText.isEmpty() ? "No hay misiones todavía." : "Ninguna misión coincide con la búsqueda.",
                    listLeft, listTop, 0xFFA9D6E5, true);
        } else {
            renderMissionList(graphics, missions, listLeft, listTop, listWidth, listHeight, mouseX, mouseY);
            // The index was picked from an earlier frame's list, so it is checked against the
            // current size before the detail is drawn.
            if (selectedIndex >= 0 && selectedIndex < missions.size()) {
                renderMissionDetail(graphics, missions.get(selectedIndex), detail[0], detail[1], detail[2], detail[3]);
            }
        }

        // Called last so the search box widget is drawn over the panel texture.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private String missionTypeLabel(String tipo) {
        // Any unlisted type, including MATAR_MOB, is labelled "Derrotar".
        return switch (tipo) {
            case "CRAFTEAR_ITEM" -> "Fabricar";
            case "MINAR_BLOQUE" -> "Minar";
            case "MINAR_CON_SEDA" -> "Minar con Seda";
            case "PESCAR" -> "Pescar";
            case "CULTIVAR" -> "Cosechar";
            case "ENCANTAR" -> "Encantar";
            case "EQUIPAR_SET" -> "Conseguir set";
            case "EVENTO_ESPECIAL" -> "Evento especial";
            default -> "Derrotar";
        };
    }

    private LivingEntity previewEntity(MissionManager.MissionEntry m) {
        if (!m.type().equals("MATAR_MOB")) return null;
        // A null result is not stored by computeIfAbsent, so a mob that cannot be created, or a
        // missing level, is tried again on the next frame.
        return entityCache.computeIfAbsent(m.target(), mobId -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null) return null;
            // The "extremo3" namespace is tried before "minecraft"; the first id that creates a
            // LivingEntity wins.
            for (String namespace : new String[]{"extremo3", "minecraft"}) {
                Identifier id = Identifier.fromNamespaceAndPath(namespace, mobId.toLowerCase());
                LivingEntity mob = BuiltInRegistries.ENTITY_TYPE.getOptional(id)
                        .map(type -> type.create(level, EntitySpawnReason.MOB_SUMMONED))
                        .filter(e -> e instanceof LivingEntity)
                        .map(e -> (LivingEntity) e)
                        .orElse(null);
                if (mob != null) {
                    // Post-decrement on a static counter, so each preview mob across all instances
                    // of this screen gets a distinct id: -2, -3, and so on.
                    mob.setId(nextEntityId--);
                    return mob;
                }
            }
            return null;
        });
    }

    private ItemStack missionIcon(MissionManager.MissionEntry m) {
        // The target is lowercased and looked up in the "minecraft" namespace. A missing id
        // resolves to air, which is replaced by a per-type fallback item.
        return itemStackCache.computeIfAbsent(m.type() + ":" + m.target(), key -> {
            String target = m.target().toLowerCase();
            return switch (m.type()) {
                case "CRAFTEAR_ITEM", "MINAR_BLOQUE", "CULTIVAR" -> {
                    Identifier id = Identifier.fromNamespaceAndPath("minecraft", target);
                    Item item = BuiltInRegistries.ITEM.getValue(id);
                    yield new ItemStack(item != Items.AIR ? item : Items.CRAFTING_TABLE);
                }
                case "EQUIPAR_SET" -> {
                    // Example: EQUIPAR_SET with target "DIAMOND" looks up
                    // minecraft:diamond_chestplate.
                    Identifier id = Identifier.fromNamespaceAndPath("minecraft", target + "_chestplate");
                    Item item = BuiltInRegistries.ITEM.getValue(id);
                    yield new ItemStack(item != Items.AIR ? item : Items.IRON_CHESTPLATE);
                }
                case "ENCANTAR" -> new ItemStack(Items.ENCHANTED_BOOK);
                case "EVENTO_ESPECIAL" -> new ItemStack(Items.NETHER_STAR);
                // MATAR_MOB (y cualquier tipo no reconocido): huevo de spawn del mob.
                default -> {
                    // Example: target "ZOMBIE" looks up minecraft:zombie_spawn_egg, and falls back
                    // to an iron sword if that id is unknown.
                    Identifier id = Identifier.fromNamespaceAndPath("minecraft", target + "_spawn_egg");
                    Item item = BuiltInRegistries.ITEM.getValue(id);
                    yield new ItemStack(item != Items.AIR ? item : Items.IRON_SWORD);
                }
            };
        });
    }

    // Dibuja un ítem escalado: el tamaño base es 16px y se escala por pixels / 16.
    private void renderScaledItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int pixels) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(pixels / 16f, pixels / 16f);
        graphics.item(stack, 0, 0);
        graphics.pose().popMatrix();
    }

    private void drawRowDividers(GuiGraphicsExtractor graphics, int left, int top, int width, int count, int viewHeight) {
        // Starts at 1, so lines fall only between rows, never above the first one; lines outside
        // the visible height are skipped.
        for (int i = 1; i < count; i++) {
            int y = top + i * ROW_HEIGHT - scrollOffset;
            if (y < top || y > top + viewHeight) continue;
            graphics.fill(left, y, left + width, y + 1, DIVIDER_COLOR);
        }
    }

    private void renderMissionList(GuiGraphicsExtractor graphics, List<MissionManager.MissionEntry> missions,
                                   int left, int top, int width, int height, int mouseX, int mouseY) {
        // The scissor clips rows that are only partly visible at the top or bottom edge.
        graphics.enableScissor(left, top, left + width, top + height);
        drawRowDividers(graphics, left, top, width, missions.size(), height);

        int index = 0;
        for (MissionManager.MissionEntry m : missions) {
            int y = top + index * ROW_HEIGHT - scrollOffset;
            // The counter is incremented before the cull check, so further down the current row is
            // index - 1.
            index++;
            if (y + ROW_HEIGHT < top || y > top + height) continue;

            boolean hovered = mouseX >= left && mouseX <= left + width
                    && mouseY >= y && mouseY <= y + ROW_HEIGHT;
            // Completed green wins over the selection gold, which wins over the hover white; an
            // unhighlighted row draws no fill.
            int tint = m.completed() ? 0x552E7D32
                    : (index - 1) == selectedIndex ? 0x55FFD700
                    : hovered ? 0x40FFFFFF : 0x00000000;
            if (tint != 0) graphics.fill(left, y, left + width, y + ROW_HEIGHT - 1, tint);

            renderScaledItem(graphics, missionIcon(m), left + 4, y + 4, 24);

            int textX = left + 32;
            // The & 0xFFFFFF strips the alpha byte, giving GradientText a plain RGB base colour.
            int tituloColor = m.completed() ? 0xFF6BCB77 : (m.mandatory() ? 0xFFFF6B35 : 0xFFF0EAD6);
            graphics.text(this.font, GradientText.shadedGradient(m.title(), tituloColor & 0xFFFFFF),
                    textX, y + 5, tituloColor, true);

            renderRewardAmount(graphics, m.reward(), left + width - 6, y + 4, 10);

            // The bar runs from the text column to 6px before the right edge, the same edge the
            // reward and progress text are right-aligned to.
            int barWidth = (left + width - 6) - textX;
            int barY = y + 25;
            // A required count of zero or less gives an empty bar, and overshoot is capped at
            // full. Example: 3 of 4 fills 75% of the width.
            float ratio = m.required() <= 0 ? 0f : Math.min(1f, (float) m.progress() / m.required());
            graphics.fill(textX, barY, textX + barWidth, barY + 4, 0xFF3A3A3A);
            graphics.fill(textX, barY, textX + (int) (barWidth * ratio), barY + 4, 0xFF6BCB77);

            String progreso = m.progress() + "/" + m.required();
            graphics.text(this.font, progreso,
                    left + width - this.font.width(progreso) - 6, barY - 9, 0xFFA9D6E5, true);
        }

        graphics.disableScissor();
    }

    private void renderMissionDetail(GuiGraphicsExtractor graphics, MissionManager.MissionEntry m,
                                     int left, int top, int width, int height) {
        // Fixed layout from the detail top: preview 10–120, title at 130, description from 144.
        int titleY = top + 130;
        int centerX = left + width / 2;

        LivingEntity mob = previewEntity(m);
        if (mob != null) {
            int entityLeft = centerX - 60;
            int entityTop = top + 10;
            int entityRight = centerX + 60;
            int entityBottom = top + 120;
            // Scales by the inverse square root of the mob's height relative to 1.95, clamped to
            // 0.75–1.4. Height 1.95 gives size 40, height 0.7 hits the 1.4 cap for 56, and height
            // 3.9 hits the 0.75 floor for 30.
            float scale = Math.max(0.75f, Math.min(1.4f, (float) Math.sqrt(1.95f / mob.getType().getHeight())));
            int size = Math.round(40 * scale);
            ClientFlags.drawingMobPreview = true;
            try {
                // La bandera queda activa solo mientras se dibuja la vista previa del mob.
                InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
                        entityLeft, entityTop, entityRight, entityBottom, size, 0.0625f,
                        (entityLeft + entityRight) / 2f, (entityTop + entityBottom) / 2f, mob);
            } finally {
                // The finally block clears the flag even if drawing throws, so it stays raised
                // only during this preview.
                ClientFlags.drawingMobPreview = false;
            }
        } else {
            renderScaledItem(graphics, missionIcon(m), centerX - 24, top + 20, 48);
        }

        graphics.centeredText(this.font, GradientText.shadedGradient(m.title(), 0xFFD700), centerX, titleY, 0xFFFFD700);

        int textWidth = width - 40;
        int cursorY;
        // With no description, the type label takes its place and the progress bar starts at a
        // fixed offset.
        if (m.description().isEmpty()) {
            graphics.centeredText(this.font, missionTypeLabel(m.type()), centerX, top + 144, 0xFFBBB3BC);
            cursorY = top + 164;
        } else {
            int textY = top + 144;
            for (String linea : m.description()) {
                Component styled = GradientText.gradientMarked(linea, GradientText.SOFT_MAUVE);
                // Each description line is wrapped to the text width, and every wrapped line moves
                // down 10px, so long descriptions push the progress bar lower.
                for (FormattedCharSequence wrappedLine : this.font.split(styled, textWidth)) {
                    graphics.centeredText(this.font, wrappedLine, centerX, textY, 0xFFBBB3BC);
                    textY += 10;
                }
            }
            cursorY = textY + 6;
        }

        int barWidth = width - 40;
        float ratio = m.required() <= 0 ? 0f : Math.min(1f, (float) m.progress() / m.required());
        graphics.fill(left + 20, cursorY, left + 20 + barWidth, cursorY + 6, 0xFF3A3A3A);
        graphics.fill(left + 20, cursorY, left + 20 + (int) (barWidth * ratio), cursorY + 6, 0xFF6BCB77);
        graphics.centeredText(this.font, m.progress() + " / " + m.required(), centerX, cursorY + 12, 0xFFF0EAD6);

        // Only one of the two status lines can show, so both use the same y.
        if (m.mandatory() && !m.completed()) {
            graphics.centeredText(this.font, "\u26a0 Obligatoria — penaliza 1 vida si no se cumple", centerX, cursorY + 32, 0xFFFF6B35);
        }
        if (m.completed()) {
            graphics.centeredText(this.font, "\u2714 Completada", centerX, cursorY + 32, 0xFF6BCB77);
        }

        // The reward is anchored to the bottom of the detail area, whatever the description
        // length.
        renderRewardCentered(graphics, m.reward(), centerX, top + height - 24, 14);
    }

    // Moneda usada como icono de la recompensa
    private ItemStack rewardCoinStack() {
        // Stored in the icon cache under a fixed key, so the registry is looked up only once.
        return itemStackCache.computeIfAbsent("__moneda_recompensa", key ->
                new ItemStack(BuiltInRegistries.ITEM.getValue(
                        Identifier.fromNamespaceAndPath("extremo3", "moneda"))));
    }

    private void renderRewardAmount(GuiGraphicsExtractor graphics, int reward, int rightX, int y, int pixels) {
        String text = "+" + reward;
        int textX = rightX - this.font.width(text);
        // The coin sits to the left of the right-aligned "+N" text, with a 3px gap.
        renderScaledItem(graphics, rewardCoinStack(), textX - pixels - 3, y, pixels);
        graphics.text(this.font, text, textX, y + 1, 0xFFFFD700, true);
    }

    private void renderRewardCentered(GuiGraphicsExtractor graphics, int reward, int centerX, int y, int pixels) {
        String text = "+" + reward;
        // The icon, a 3px gap and the text are measured together so the whole group centres on
        // centerX; the text drops (pixels - 8) / 2, which is 3px for a 14px icon.
        int total = pixels + 3 + this.font.width(text);
        int startX = centerX - total / 2;
        renderScaledItem(graphics, rewardCoinStack(), startX, y, pixels);
        graphics.text(this.font, text, startX + pixels + 3, y + (pixels - 8) / 2, 0xFFFFD700, true);
    }

    /**
     * Edges are inclusive: a point exactly on the right or bottom border counts as inside.
     */
    private boolean isInside(int[] rect, double mouseX, double mouseY) {
        return mouseX >= rect[0] && mouseX <= rect[0] + rect[2]
                && mouseY >= rect[1] && mouseY <= rect[1] + rect[3];
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Checked first, so the back button works even where it overlaps other areas.
        if (isInside(scaledRect(BACK_BUTTON_BOUNDS), event.x(), event.y())) {
            AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
            Minecraft.getInstance().setScreenAndShow(parentScreen);
            return true;
        }

        List<MissionManager.MissionEntry> missions = filteredMissions();
        int[] list = scaledRect(MISSION_LIST_BOUNDS);
        if (isInside(list, event.x(), event.y()) && !missions.isEmpty()) {
            // Adds the scroll offset and divides by the row height. Example: a click 95px below
            // the list top with scrollOffset 40 gives (95 + 40) / 40 = row 3.
            int row = (int) ((event.y() - list[1] + scrollOffset) / ROW_HEIGHT);
            // Clicks below the last row fall through without clearing the current selection.
            if (row >= 0 && row < missions.size()) {
                selectedIndex = row;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        List<MissionManager.MissionEntry> missions = filteredMissions();
        int[] list = scaledRect(MISSION_LIST_BOUNDS);
        // Reacts anywhere on the screen. Each wheel notch moves one row, and scrolling up lowers
        // the offset. Example: 10 rows in a 185px list allow at most 400 - 185 = 215.
        int maxScroll = Math.max(0, missions.size() * ROW_HEIGHT - list[3]);
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (scrollY * ROW_HEIGHT)));
        return true;
    }
}
