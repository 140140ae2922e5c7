// Stand-in for the game's BlockEntityRenderDispatcher: finds a block entity's renderer.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers;

    public BlockEntityRenderDispatcher(Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers) { this.renderers = renderers; }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E, ?> getRenderer(E blockEntity) {
        return (BlockEntityRenderer<E, ?>) renderers.get(blockEntity.getType());
    }
}
