/*
 * Draws a static panel texture that keeps the design's width-to-height ratio and fills at most 90%
 * of the screen, then makes regions of it interactive. Every hotspot is a rectangle in the
 * texture's 1673x940 design pixels. toScreenRect scales each one by the current panel width
 * whenever it is needed, so nothing is cached and a resize needs no work in init. On each frame,
 * extractRenderState highlights the three navigation buttons, plays a sound when a new one is
 * entered and shows at most one tooltip, with danger-level icons taking priority over info icons.
 * Clicking a navigation button opens a catalogue, mobs or mission screen with this screen as its
 * parent.
 */
package quamelor.cepa100.client.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import quamelor.cepa100.client.GradientText;

public class SulfurLogScreen extends Screen {
    private static final Identifier PANEL_TEXTURE = Identifier.fromNamespaceAndPath("extremo3", "menu/panel_completo");
    /**
     * Size of the panel texture in design pixels; every bounds array below is measured against it.
     */
    private static final float BASE_WIDTH = 1673f;
    private static final float BASE_HEIGHT = 940f;
    private static final float DESIGN_ASPECT = BASE_WIDTH / BASE_HEIGHT;
    /** Relación ancho/alto del panel renderizado. */
    static final float ASPECT_RATIO = 1.7797872f;

    /**
     * Each bounds array is {x, y, width, height} in design pixels. The three buttons sit side by
     * side on one row, and their order in BUTTON_BOUNDS gives the hover indices 0, 1 and 2.
     */
    private static final float[] LEFT_BUTTON_BOUNDS = {339, 578, 230, 248};
    private static final float[] CENTER_BUTTON_BOUNDS = {682, 578, 231, 248};
    private static final float[] RIGHT_BUTTON_BOUNDS = {1067, 578, 230, 248};
    private static final float[][] BUTTON_BOUNDS = {LEFT_BUTTON_BOUNDS, CENTER_BUTTON_BOUNDS, RIGHT_BUTTON_BOUNDS};

    /**
     * Four danger-level icons, left to right. Their order must match DANGER_TOOLTIPS, because the
     * same index selects both.
     */
    private static final float[] DANGER_WHITE_BOUNDS = {576, 255, 77, 88};
    private static final float[] DANGER_YELLOW_BOUNDS = {697, 255, 74, 88};
    private static final float[] DANGER_ORANGE_BOUNDS = {828, 255, 76, 88};
    private static final float[] DANGER_RED_BOUNDS = {958, 255, 73, 88};
    private static final float[][] DANGER_BOUNDS = {DANGER_WHITE_BOUNDS, DANGER_YELLOW_BOUNDS, DANGER_ORANGE_BOUNDS, DANGER_RED_BOUNDS};


    /**
     * Info icons, index-aligned with INFO_TOOLTIPS, so WELL_BOUNDS shows WELL_TOOLTIP,
     * HEARTS_BOUNDS shows HEARTS_TOOLTIP and ELIXIR_BOUNDS shows ELIXIR_TOOLTIP.
     */
    private static final float[] WELL_BOUNDS = {780, 362, 62, 62};
    private static final float[] HEARTS_BOUNDS = {859, 364, 53, 51};
    private static final float[] ELIXIR_BOUNDS = {933, 350, 44, 78};
    private static final float[][] INFO_BOUNDS = {WELL_BOUNDS, HEARTS_BOUNDS, ELIXIR_BOUNDS};

    /**
     * Base colour passed to gradientMarked, and the default colour for each tooltip line when it
     * is drawn.
     */
    private static final int TOOLTIP_TEXT_COLOR = 0xFFCCCCCC;

    /**
     * Lines carry inline colour tags that are handed to GradientText.gradientMarked. Empty strings
     * become blank spacer lines.
     */
    private static final String[][] DANGER_TOOLTIPS = new String[][]{
        {
            "<#FFFFFF>Nivel de Peligrosidad Blanco",
            "",
            "<#CCCCCC>Un ciudadano ejemplar.",
            "",
            "<#CCCCCC>Registra <#55FFFF>0 Eliminaciones",
            "<#CCCCCC>en las últimas <#FFFF55>24 horas.",
            "",
            "<#CCCCCC>Durante la <#FF5555>Venganza <#CCCCCC>obtendrás un",
            "<#5555FF>60% de Daño y 60% de Defensa Extra",
            "<#CCCCCC>contra tu Asesino.",
            "",
            "<#FFFF55>[!] Las Asistencias en las Eliminaciones",
            "<#CCCCCC>harán que subas de Nivel de Peligrosidad.",
            "",
            "<#CCCCCC>Al morir, pierdes el <#FFFF55>0% <#CCCCCC>de",
            "<#CCCCCC>tu Dinero."
        },
        {
            "<#FFFF55>Nivel de Peligrosidad Amarillo",
            "",
            "<#CCCCCC>Vigilado por el Sheriff.",
            "",
            "<#CCCCCC>Si consigues <#55FFFF>1 Eliminación <#CCCCCC>obtienes",
            "<#CCCCCC>este nivel de peligrosidad por",
            "<#FFFF55>24 horas.",
            "",
            "<#CCCCCC>Durante la <#FF5555>Venganza <#CCCCCC>obtendrás un",
            "<#5555FF>40% de Daño y 40% de Defensa Extra",
            "<#CCCCCC>contra tu Asesino.",
            "",
            "<#FFFF55>[!] Las Asistencias en las Eliminaciones",
            "<#CCCCCC>harán que subas de Nivel de Peligrosidad.",
            "",
            "<#CCCCCC>Al morir, pierdes el <#FFFF55>5% <#CCCCCC>de",
            "<#CCCCCC>tu Dinero."
        },
        {
            "<#FFAA00>Nivel de Peligrosidad Naranja",
            "",
            "<#CCCCCC>Buscado por el Sheriff.",
            "",
            "<#CCCCCC>Registra <#55FFFF>1 Eliminación <#CCCCCC>teniendo",
            "<#CCCCCC>el <#FFFF55>Nivel de Peligrosidad Amarillo.",
            "<#CCCCCC>Obtienes este Nivel por <#FFFF55>24 horas.",
            "",
            "<#CCCCCC>Si mueres con este Nivel de Peligrosidad,",
            "<#CCCCCC>perderás un Corazón Permanente de tu",
            "<#CCCCCC>Barra de Salud.",
            "",
            "<#CCCCCC>Durante la <#FF5555>Venganza <#CCCCCC>obtendrás un",
            "<#5555FF>20% de Daño y 20% de Defensa Extra",
            "<#CCCCCC>contra tu Asesino.",
            "",
            "<#FFFF55>[!] Las Asistencias en las Eliminaciones",
            "<#CCCCCC>harán que subas de Nivel de Peligrosidad.",
            "",
            "<#CCCCCC>Al morir, pierdes el <#FFFF55>10% <#CCCCCC>de",
            "<#CCCCCC>tu Dinero."
        },
        {
            "<#FF5555>Nivel de Peligrosidad Rojo",
            "",
            "<#CCCCCC>¡Enemigo Público!",
            "",
            "<#CCCCCC>Registra <#55FFFF>1 o más Eliminaciones <#CCCCCC>teniendo",
            "<#CCCCCC>el <#FFAA00>Nivel de Peligrosidad Naranja.",
            "",
            "<#CCCCCC>El Nivel Rojo agrega <#FFFF55>24 horas extra",
            "<#CCCCCC>por cada eliminación que hayas",
            "<#CCCCCC>conseguido.",
            "",
            "<#CCCCCC>Si mueres con este Nivel de Peligrosidad,",
            "<#CCCCCC>perderás un Corazón Permanente de tu",
            "<#CCCCCC>Barra de Salud y perderás un Slot de Vida",
            "<#CCCCCC>Permanente.",
            "",
            "<#CCCCCC>Durante la <#FF5555>Venganza <#CCCCCC>obtendrás un",
            "<#5555FF>0% de Daño y 0% de Defensa Extra",
            "<#CCCCCC>contra tu Asesino.",
            "",
            "<#FFFF55>[!] Las Asistencias en las Eliminaciones",
            "<#CCCCCC>harán que subas de Nivel de Peligrosidad.",
            "",
            "<#CCCCCC>Al morir, pierdes el <#FFFF55>20% <#CCCCCC>de",
            "<#CCCCCC>tu Dinero."
        }
    };

    private static final String[] WELL_TOOLTIP = new String[]{
        "<#55FF55>► Pozo de Monedas ◄",
        "",
        "<#CCCCCC>Puedes guardar aquí",
        "<#CCCCCC>tus <#FFFF55>Minecoins<#CCCCCC>. Está",
        "<#CCCCCC>ubicado en el Pueblo."
    };

    private static final String[] HEARTS_TOOLTIP = new String[]{
        "<#FF5555>♥ Sistema de Vidas ♥",
        "",
        "<#CCCCCC>Tus <#FFFF55>Corazones Amarillos <#CCCCCC>indican las",
        "<#CCCCCC>vidas, es decir, la cantidad de veces",
        "<#CCCCCC>que puedes morir. Si pierdes todos",
        "<#CCCCCC>los <#FFFF55>Corazones Amarillos <#CCCCCC>serás",
        "<#CCCCCC>eliminado permanentemente de la",
        "<#CCCCCC>serie.",
        "",
        "<#55FFFF>IMPORTANTE: <#CCCCCC>Cada jugador inicia",
        "<#CCCCCC>con <#55FF55>5 Vidas<#CCCCCC>. Puedes recuperar una",
        "<#CCCCCC>Vida utilizando el <#5555FF>Elixir de Redención<#CCCCCC>."
    };

    private static final String[] ELIXIR_TOOLTIP = new String[]{
        "<#5555FF>❖ Elixir de Redención ❖",
        "",
        "<#CCCCCC>Para recuperar una <#55FF55>Vida",
        "<#CCCCCC>debes ir con el <#55FFFF>Sacerdote",
        "<#CCCCCC>y pagarle por su bendición.",
        "",
        "<#55FFFF>IMPORTANTE: <#CCCCCC>Sólo puedes",
        "<#CCCCCC>recuperar una <#55FF55>Vida <#CCCCCC>si",
        "<#CCCCCC>tienes un Slot disponible.",
        "",
        "<#FFAA00>Precio Actual: 300"
    };

    private static final String[][] INFO_TOOLTIPS = new String[][]{WELL_TOOLTIP, HEARTS_TOOLTIP, ELIXIR_TOOLTIP};

    /**
     * Index of the navigation button under the cursor on the previous frame, or -1. It is kept
     * across frames only so that the hover sound plays once per entry rather than on every frame.
     */
    private int hoveredIndex = -1;

    public SulfurLogScreen() {
        super(Component.literal("Bitácora del Sulfuro"));
    }

    /**
     * No widgets are built; all hit-testing and drawing use the current width and height on each
     * call.
     */
    protected void init() {
    }

    /**
     * Takes the smaller of 90% of the height and the height that 90% of the width allows at the
     * design ratio, so the panel fits both ways. At 480x270 this is min(243, 432 / 1.7798 ≈
     * 242.7), truncated to 242; the width is then 242 * 1.7798 ≈ 430.7, truncated to 430.
     */
    private int getPanelHeight() {
        return (int) Math.min(this.height * 0.9f, this.width * 0.9f / ASPECT_RATIO);
    }

    private int getPanelWidth() {
        return (int) (getPanelHeight() * ASPECT_RATIO);
    }

    /**
     * Centres the panel; at 480x270 this gives x (480 - 430) / 2 = 25 and y (270 - 242) / 2 = 14.
     */
    private int getPanelX() {
        return (this.width - getPanelWidth()) / 2;
    }

    private int getPanelY() {
        return (this.height - getPanelHeight()) / 2;
    }

    /**
     * Both axes use the width-based scale, which works because the panel keeps the design ratio.
     * At 480x270 the scale is 430 / 1673 ≈ 0.257, so LEFT_BUTTON_BOUNDS {339, 578, 230, 248} maps
     * to x 25 + 87 = 112, y 14 + 149 = 163, with a size of 59 by 64.
     */
    private int[] toScreenRect(float[] design) {
        float scale = (float) getPanelWidth() / BASE_WIDTH;
        int x = getPanelX() + Math.round(design[0] * scale);
        int y = getPanelY() + Math.round(design[1] * scale);
        int scaledW = Math.round(design[2] * scale);
        int scaledH = Math.round(design[3] * scale);
        return new int[]{x, y, scaledW, scaledH};
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Dims the world behind the screen, then stretches the panel sprite over the computed
        // panel rectangle.
        extractor.fill(0, 0, this.width, this.height, 0xB00A0A0A);
        extractor.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_TEXTURE, getPanelX(), getPanelY(), getPanelWidth(), getPanelHeight());

        // Every button under the cursor gets a translucent overlay; if rectangles overlapped, the
        // last one hit would become the hovered index.
        int hovered = -1;
        for (int index = 0; index < BUTTON_BOUNDS.length; index++) {
            int[] bounds = toScreenRect(BUTTON_BOUNDS[index]);
            if (isInside(bounds, mouseX, mouseY)) {
                hovered = index;
                extractor.fill(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3], 0x90808080);
            }
        }
        // The sound plays only when the cursor enters a button other than the one from the last
        // frame. Staying on a button or leaving it (hovered -1) is silent, and leaving resets the
        // state, so re-entering the same button plays the sound again.
        if (hovered >= 0 && hovered != this.hoveredIndex) {
            playHoverSound();
        }
        this.hoveredIndex = hovered;

        // Danger icons are checked first, and the check stops at the first hit. Info icons are
        // tested only when no danger tooltip was drawn, so at most one tooltip appears per frame.
        boolean dangerShown = false;
        for (int index = 0; index < DANGER_BOUNDS.length; index++) {
            if (isInside(toScreenRect(DANGER_BOUNDS[index]), mouseX, mouseY)) {
                renderTooltip(extractor, DANGER_TOOLTIPS[index], mouseX, mouseY);
                dangerShown = true;
                break;
            }
        }
        if (!dangerShown) {
            for (int index = 0; index < INFO_BOUNDS.length; index++) {
                if (isInside(toScreenRect(INFO_BOUNDS[index]), mouseX, mouseY)) {
                    renderTooltip(extractor, INFO_TOOLTIPS[index], mouseX, mouseY);
                    break;
                }
            }
        }

        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
    }

    /**
     * Turns each line into a Component; blank strings stay empty rather than going through
     * gradientMarked. The box is as wide as the widest line plus 10, and as tall as (line height +
     * 2) per line plus 8. With a 9-pixel line height, the 16-line white danger tooltip is 16 * 11
     * + 8 = 184 pixels tall.
     */
    private void renderTooltip(GuiGraphicsExtractor extractor, String[] lines, int mouseX, int mouseY) {
        List<Component> list = new ArrayList<>();
        for (String line : lines) {
            list.add(line.isEmpty() ? Component.empty() : GradientText.gradientMarked(line, TOOLTIP_TEXT_COLOR));
        }

        // Starting at 8 keeps a minimum width even when every line is empty.
        int maxWidth = 8;
        for (Component component : list) {
            maxWidth = Math.max(maxWidth, this.font.width(component) + 10);
        }
        int height = list.size() * (this.font.lineHeight + 2) + 8;
        // Only the right and bottom edges are clamped, by pulling the box left or up so it ends 4
        // pixels inside the screen. For example, at mouseX 470 on a 480-wide screen, a 150-wide
        // box starts at 480 - 150 - 4 = 326 instead of 482.
        int x = Math.min(mouseX + 12, this.width - maxWidth - 4);
        int y = Math.min(mouseY + 12, this.height - height - 4);

        // The outer fill forms a 2-pixel border around the darker inner background.
        extractor.fill(x - 2, y - 2, x + maxWidth + 2, y + height + 2, 0xFF7F3FBF);
        extractor.fill(x, y, x + maxWidth, y + height, 0xF0100018);

        // Text starts 4 pixels below the top and 5 pixels in from the left, drawn with a shadow.
        // Each line advances by one line height plus 2, so the rows match the computed box height.
        int textY = y + 4;
        for (Component component : list) {
            extractor.text(this.font, component, x + 5, textY, TOOLTIP_TEXT_COLOR, true);
            textY += this.font.lineHeight + 2;
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        if (isInside(toScreenRect(LEFT_BUTTON_BOUNDS), mouseX, mouseY)) {
            playClickSound();
            Minecraft.getInstance().setScreenAndShow(new CatalogScreen(this));
            return true;
        }
        if (isInside(toScreenRect(CENTER_BUTTON_BOUNDS), mouseX, mouseY)) {
            playClickSound();
            Minecraft.getInstance().setScreenAndShow(new MobsScreen(this));
            return true;
        }
        if (isInside(toScreenRect(RIGHT_BUTTON_BOUNDS), mouseX, mouseY)) {
            playClickSound();
            Minecraft.getInstance().setScreenAndShow(new MissionScreen(this));
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Inclusive on all four edges, so a point exactly on the right or bottom border still counts.
     * Taking doubles lets click positions and the int positions used during rendering share this
     * test.
     */
    private boolean isInside(int[] bounds, double pointX, double pointY) {
        return pointX >= bounds[0] && pointX <= bounds[0] + bounds[2]
            && pointY >= bounds[1] && pointY <= bounds[1] + bounds[3];
    }

    private void playClickSound() {
        AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
    }

    /**
     * Plays a UI note-block hat sound with pitch 1.6 and volume 0.4.
     */
    private void playHoverSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_HAT.value(), 1.6f, 0.4f));
    }

    /**
     * Returning false keeps the game from pausing in single-player while this screen is open.
     */
    public boolean isPauseScreen() {
        return false;
    }
}
