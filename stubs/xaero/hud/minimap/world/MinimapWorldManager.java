// Stand-in for the minimap mod's world manager: one minimap world per dimension of the joined server.
package xaero.hud.minimap.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MinimapWorldManager {
    private final Map<ResourceKey<Level>, MinimapWorld> worlds = new HashMap<>();

    /** The world of the dimension the player is in, or null outside a world. */
    public MinimapWorld getCurrentWorld() {
        Level level = Minecraft.getInstance().level;
        return level == null ? null : worlds.computeIfAbsent(level.dimension(), key -> new MinimapWorld());
    }
}
