// Stand-in for the game's ChestRenderer: the chest model layers and the turn a chest's facing gives its model.
package net.minecraft.client.renderer.blockentity;

import org.joml.Matrix4f;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiblockChestResources;
import net.minecraft.core.Direction;

public final class ChestRenderer {
    public static final MultiblockChestResources<ModelLayerLocation> LAYERS =
            new MultiblockChestResources<>(ModelLayers.CHEST, ModelLayers.DOUBLE_CHEST_LEFT, ModelLayers.DOUBLE_CHEST_RIGHT);

    /** Turns the model (built facing south) about the block centre to face {@code facing}. */
    public static Matrix4f modelTransformation(Direction facing) {
        float degrees = switch (facing) {
            case NORTH -> 180;
            case EAST -> 90;
            case WEST -> 270;
            default -> 0;
        };
        return new Matrix4f().translate(0.5f, 0.5f, 0.5f).rotateY((float) Math.toRadians(-degrees)).translate(-0.5f, -0.5f, -0.5f);
    }
}
