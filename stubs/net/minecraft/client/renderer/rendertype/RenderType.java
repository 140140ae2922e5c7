// Stand-in for the game's RenderType: how a texture is drawn (named; nothing is drawn).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
