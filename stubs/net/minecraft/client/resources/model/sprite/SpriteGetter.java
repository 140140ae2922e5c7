// Stand-in for the game's SpriteGetter: looks atlas sprites up for drawing.
package net.minecraft.client.resources.model.sprite;

public interface SpriteGetter {
}
