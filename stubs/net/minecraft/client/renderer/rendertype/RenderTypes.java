// Stand-in for the game's RenderTypes: the entity render types the mod and the stand-in models name.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static RenderType entityCutoutNoCull(Identifier texture) { return new RenderType(); }

    public static RenderType entitySolid(Identifier texture) { return new RenderType(); }

    public static RenderType entityTranslucent(Identifier texture) { return new RenderType(); }

    public static RenderType eyes(Identifier texture) { return new RenderType(); }

    public static RenderType outline(Identifier texture) { return new RenderType(); }
}
