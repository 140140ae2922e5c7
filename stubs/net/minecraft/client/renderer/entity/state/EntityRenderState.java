// Stand-in for the game's EntityRenderState: what a renderer extracted from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public boolean isInvisible;
    public int outlineColor;

    public boolean appearsGlowing() { return outlineColor != 0; }
}
