// Stand-in for the game's MapItemSavedData: a map's area, dimension and markers (no pixels).
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class MapItemSavedData {
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final ResourceKey<Level> dimension;
    private final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    public MapItemSavedData(int centerX, int centerZ, byte scale, ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.dimension = dimension;
    }

    /** A player carries the map: in the map's dimension and area it bears the player's marker. */
    public void tickCarriedBy(Player player, ItemStack mapStack, ItemFrame frame) {
        if (player.level().dimension() == dimension && player.level() instanceof LevelAccessor level) {
            addDecoration(MapDecorationTypes.PLAYER, level, player.getName().getString(), player.getX(), player.getZ(), player.getYRot(), null);
        }
    }

    /** Puts (or keeps) the marker with that id; a point off the map removes it. */
    private void addDecoration(Holder<MapDecorationType> type, LevelAccessor level, String id, double x, double z, double rot, Component name) {
        double size = 1 << scale;
        if (Math.abs((x - centerX) / size) > 63 || Math.abs((z - centerZ) / size) > 63) {
            decorations.remove(id);
            return;
        }
        decorations.put(id, new MapDecoration(type, Optional.ofNullable(name)));
    }

    public Iterable<MapDecoration> getDecorations() { return decorations.values(); }
}
