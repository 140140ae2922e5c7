// Stand-in for Fabric API's LevelRenderEvents: the world-render hook fired before the frame's gizmos are drawn.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class LevelRenderEvents {
    public static final Event<BeforeGizmos> BEFORE_GIZMOS = EventFactory.createArrayBacked(BeforeGizmos.class,
            listeners -> context -> { for (BeforeGizmos l : listeners) l.beforeGizmos(context); });

    @FunctionalInterface
    public interface BeforeGizmos { void beforeGizmos(LevelRenderContext context); }
}
