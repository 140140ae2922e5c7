// Stand-in for the game's EntityRenderDispatcher: finds an entity's renderer and submits it.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?, ?>> renderers;

    public EntityRenderDispatcher(Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?, ?>> renderers) {
        this.renderers = renderers;
    }

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
        EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
        if (renderer == null) throw new IllegalStateException("No renderer for " + entity.getType());
        return (EntityRenderer<? super E, ?>) renderer;
    }

    /** Extracts the entity's state and submits it, as a frame does. */
    @SuppressWarnings("unchecked")
    public <E extends Entity, S extends EntityRenderState> void submit(E entity, float partialTick, PoseStack pose, SubmitNodeCollector collector) {
        EntityRenderer<E, S> renderer = (EntityRenderer<E, S>) getRenderer(entity);
        // Unlike the game, no pose is pushed or moved to the entity's position or render offset,
        // and the camera state is a new, empty one.
        renderer.submit(renderer.createRenderState(entity, partialTick), pose, collector, new CameraRenderState());
    }
}
