// Stand-in for the game's BlockEntityRendererProvider: builds a block entity renderer from the loaded models and sprites.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /**
     * It carries only the model set and the sprites, whereas the game's context also holds the
     * font and other renderers.
     */
    class Context {
        private final EntityModelSet modelSet;
        private final SpriteGetter sprites;

        public Context(EntityModelSet modelSet, SpriteGetter sprites) {
            this.modelSet = modelSet;
            this.sprites = sprites;
        }

        public SpriteGetter sprites() { return sprites; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }
    }
}
