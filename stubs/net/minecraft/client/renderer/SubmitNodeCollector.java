// Stand-in for the game's SubmitNodeCollector: takes the models a renderer submits for drawing; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;

public class SubmitNodeCollector {
    /** The submissions that follow are drawn in this order slot. */
    public SubmitNodeCollector order(int order) { return this; }

    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType, int light, int overlay,
                                int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {}

    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType, int light, int overlay,
                                int tint, Object sprite, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {}

    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, int light, int overlay, int tint,
                                SpriteId sprite, SpriteGetter sprites, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumbling) {}
}
