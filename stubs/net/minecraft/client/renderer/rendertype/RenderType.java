// Stand-in for the game's RenderType: how a texture is drawn (nothing is drawn, so nothing is kept).
package net.minecraft.client.renderer.rendertype;

public final class RenderType {
}
