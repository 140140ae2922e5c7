// Stand-in for the game's GuiGraphicsExtractor: records the text a screen draws; shapes, sprites and items draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> texts = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    /** The strings drawn so far, in order. */
    public List<String> texts() { return texts; }

    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void outline(int x, int y, int width, int height, int color) {}

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {}

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {}

    public void item(ItemStack stack, int x, int y) {}

    /**
     * Clipping is ignored here, so text drawn outside the scissor area is still recorded, unlike
     * the game, where such text is cut off.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    /**
     * Only the string is recorded, and position, colour and shadow are dropped, so two draws of
     * the same text at different places look alike in texts().
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(text); }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { texts.add(text.getString()); }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { texts.add(text.plainText()); }

    public void centeredText(Font font, String text, int x, int y, int color) { texts.add(text); }

    public void centeredText(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }

    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) { texts.add(text.plainText()); }
}
