// Stand-in for the game's EntityDimensions: an entity's box size.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
    public EntityDimensions scale(float factor) { return new EntityDimensions(width * factor, height * factor); }
}
