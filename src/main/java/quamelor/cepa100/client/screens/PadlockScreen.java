/*
 * Shows a code-entry dialog: a borderless text display above a 3-by-4 keypad whose keys type
 * digits, clear the display or submit, plus a small close button. init computes the panel and
 * display rectangles into fields and builds the widgets from them. extractRenderState later paints
 * the backgrounds from those same fields before the widgets draw on top, so init must have run
 * first. Typed characters and keypad digits both land in one EditBox. Submitting, by the submit
 * key or either of two key codes, sends the EditBox text to the server in a CodeSubmitPacket and
 * closes the screen.
 */
package quamelor.cepa100.client.screens;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import quamelor.cepa100.network.CodeSubmitPacket;

public class PadlockScreen
extends Screen {
    /**
     * Colours are packed ARGB ints; each key style pairs a fill with a border colour that
     * KeypadButton draws as a 2-pixel outline.
     */
    private static final int FRAME_COLOR = -7639234;
    private static final int PANEL_COLOR = -9211021;
    private static final int PANEL_BORDER_COLOR = -11908534;
    private static final int DISPLAY_COLOR = -15068152;
    private static final int DISPLAY_BORDER_COLOR = -16119803;
    private static final int KEY_COLOR = -6250336;
    private static final int KEY_BORDER_COLOR = -11908534;
    private static final int CANCEL_KEY_COLOR = -4048069;
    private static final int CANCEL_KEY_BORDER_COLOR = -8773857;
    private static final int SUBMIT_KEY_COLOR = -11751600;
    private static final int SUBMIT_KEY_BORDER_COLOR = -13735119;
    /**
     * Caller-supplied line drawn above the title on every frame.
     */
    private final String prompt;
    private EditBox codeField;
    /**
     * Layout rectangles written by init and read by extractRenderState; they stay zero until init
     * has run.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int fieldX;
    private int fieldY;
    private int fieldWidth;
    private int fieldHeight;

    public PadlockScreen(String prompt) {
        super(Component.literal("Candado"));
        this.prompt = prompt;
    }

    private static final class AsciiEditBox
    extends EditBox {
        AsciiEditBox(Font font, int x, int y, int width, int height, Component message) {
            super(font, x, y, width, height, message);
        }

        /**
         * Rejects any codepoint outside 32..126, the printable ASCII range, and returns false so
         * the character is left unconsumed. For example, a tab (9) or 'ñ' (241) never reaches the
         * field, while '7' (55) goes on to EditBox.
         */
        @Override
        public boolean charTyped(CharacterEvent event) {
            int codepoint = event.codepoint();
            if (codepoint < 32 || codepoint > 126) {
                return false;
            }
            return super.charTyped(event);
        }
    }

    /**
     * Every key on this screen, including close, clear and submit, is this square button; the keys
     * differ only in label, colours and the action run on press.
     */
    private static final class KeypadButton
    extends AbstractButton {
        private final int baseColor;
        private final int borderColor;
        private final Runnable action;

        KeypadButton(int x, int y, int size, Component label, int baseColor, int borderColor, Runnable action) {
            super(x, y, size, size, label);
            this.baseColor = baseColor;
            this.borderColor = borderColor;
            this.action = action;
        }

        public void onPress(InputWithModifiers modifiers) {
            this.action.run();
        }

        public void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
            narrationElementOutput.add(NarratedElementType.TITLE, this.getMessage());
        }

        protected void extractContents(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            int width = this.getWidth();
            int height = this.getHeight();
            // Hovered or keyboard-focused keys use a brightened fill. The border is filled as a
            // full rectangle first, and the fill is inset by 2 pixels on every side, which leaves
            // a 2-pixel frame.
            int fillColor = this.isHoveredOrFocused() ? KeypadButton.brighten(this.baseColor) : this.baseColor;
            extractor.fill(x, y, x + width, y + height, this.borderColor);
            extractor.fill(x + 2, y + 2, x + width - 2, y + height - 2, fillColor);
            // The label is centred horizontally and raised 4 pixels from the vertical centre.
            extractor.centeredText(Minecraft.getInstance().font, this.getMessage(), x + width / 2, y + height / 2 - 4, -1);
        }

        /**
         * Adds 30 to red, green and blue, caps each at 255 and keeps the alpha byte. For example,
         * a channel of 0xF0 (240) becomes 255 instead of spilling into the next byte.
         */
        private static int brighten(int color) {
            int a = color >>> 24 << 24;
            int r = Math.min(255, (color >> 16 & 0xFF) + 30);
            int g = Math.min(255, (color >> 8 & 0xFF) + 30);
            int b = Math.min(255, (color & 0xFF) + 30);
            return a | r << 16 | g << 8 | b;
        }
    }

    /**
     * With keySize 34 and gap 6, the keypad is 126 wide (3 keys, 4 gaps) and 166 tall (4 rows, 5
     * gaps). On a 480x270 screen it sits at x 177, y 42, which is 10 pixels above centre. The
     * 106-wide display sits 16 pixels above the keypad, at x 187, y 6.
     */
    protected void init() {
        int col0X;
        int col1X;
        int centerX = this.width / 2;
        int keySize = 34;
        int gap = 6;
        this.panelWidth = 3 * keySize + 4 * gap;
        this.panelHeight = 4 * keySize + 5 * gap;
        this.panelX = centerX - this.panelWidth / 2;
        this.panelY = this.height / 2 - this.panelHeight / 2 - 10;
        this.fieldWidth = this.panelWidth - 20;
        this.fieldHeight = 20;
        this.fieldX = centerX - this.fieldWidth / 2;
        this.fieldY = this.panelY - this.fieldHeight - 16;
        // The EditBox is inset 4 pixels inside the painted display and centred vertically: (20 -
        // 12) / 2 = 4 pixels down. It has no border because extractRenderState paints the display
        // background itself.
        this.codeField = new AsciiEditBox(this.font, this.fieldX + 4, this.fieldY + (this.fieldHeight - 12) / 2, this.fieldWidth - 8, 12, Component.literal(""));
        // Caps the entered code at 32 characters.
        this.codeField.setMaxLength(32);
        this.codeField.setBordered(false);
        this.codeField.setTextColor(-2041680);
        this.addRenderableWidget(this.codeField);
        // Initial focus lets typed characters go straight into the field without a click.
        this.setInitialFocus(this.codeField);
        int closeSize = 18;
        // The close button sits flush with the panel's right edge, 6 pixels above the display, and
        // closes the screen without sending anything.
        this.addRenderableWidget(new KeypadButton(this.panelX + this.panelWidth - closeSize, this.fieldY - closeSize - 6, closeSize, Component.literal("x"), CANCEL_KEY_COLOR, CANCEL_KEY_BORDER_COLOR, () -> Minecraft.getInstance().setScreenAndShow(null)));
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Rows fill top to bottom as 1-2-3, 4-5-6, 7-8-9; for example, row 1, col 2 gives
                // 1*3+2+1 = 6. Each lambda captures its own loop-local digit.
                int digit = row * 3 + col + 1;
                int keyX = this.panelX + gap + col * (keySize + gap);
                int keyY = this.panelY + gap + row * (keySize + gap);
                this.addRenderableWidget(new KeypadButton(keyX, keyY, keySize, Component.literal(String.valueOf(digit)), KEY_COLOR, KEY_BORDER_COLOR, () -> this.codeField.insertText(String.valueOf(digit))));
            }
        }
        // The fourth row holds clear, 0 and submit, in the same three columns as the digit rows.
        int rowY = this.panelY + gap + 3 * (keySize + gap);
        this.addRenderableWidget(new KeypadButton(col0X = this.panelX + gap, rowY, keySize, Component.literal("X"), CANCEL_KEY_COLOR, CANCEL_KEY_BORDER_COLOR, () -> this.codeField.setValue("")));
        this.addRenderableWidget(new KeypadButton(col1X = col0X + keySize + gap, rowY, keySize, Component.literal("0"), KEY_COLOR, KEY_BORDER_COLOR, () -> this.codeField.insertText("0")));
        this.addRenderableWidget(new KeypadButton(col1X + keySize + gap, rowY, keySize, Component.literal(">"), SUBMIT_KEY_COLOR, SUBMIT_KEY_BORDER_COLOR, this::submitCode));
    }

    /**
     * Sends whatever the field holds, including an empty string, and then closes the screen. Both
     * the submit key and keyPressed use this method.
     */
    private void submitCode() {
        ClientPlayNetworking.send(new CodeSubmitPacket(this.codeField.getValue()));
        Minecraft.getInstance().setScreenAndShow(null);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Two key codes trigger submission and are consumed; every other key falls through to
        // Screen handling, such as field editing and Esc.
        if (event.key() == 257 || event.key() == 335) {
            this.submitCode();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen first, then layers the frame, panel and display fills. The frame
        // runs from 10 pixels above the display to 10 pixels below the keypad, so both sit on it.
        extractor.fill(0, 0, this.width, this.height, -1342177280);
        int margin = 10;
        extractor.fill(this.panelX - margin, this.fieldY - margin, this.panelX + this.panelWidth + margin, this.panelY + this.panelHeight + margin, FRAME_COLOR);
        extractor.fill(this.panelX - 2, this.panelY - 2, this.panelX + this.panelWidth + 2, this.panelY + this.panelHeight + 2, PANEL_BORDER_COLOR);
        extractor.fill(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, PANEL_COLOR);
        extractor.fill(this.fieldX - 2, this.fieldY - 2, this.fieldX + this.fieldWidth + 2, this.fieldY + this.fieldHeight + 2, DISPLAY_BORDER_COLOR);
        extractor.fill(this.fieldX, this.fieldY, this.fieldX + this.fieldWidth, this.fieldY + this.fieldHeight, DISPLAY_COLOR);
        // Title and prompt are drawn above the frame, at 32 and 44 pixels above the top of the
        // display.
        extractor.centeredText(this.font, this.getTitle(), this.width / 2, this.fieldY - margin - 22, -10496);
        extractor.centeredText(this.font, this.prompt, this.width / 2, this.fieldY - margin - 34, -5646619);
        // Called last so that the widgets, including the EditBox text and the keys, render over
        // the fills.
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }
}
