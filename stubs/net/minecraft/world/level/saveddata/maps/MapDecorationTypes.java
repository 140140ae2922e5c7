// Stand-in for the game's MapDecorationTypes: the map markers the game and the mod use.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MapDecorationTypes {
    private MapDecorationTypes() {}

    public static final Holder<MapDecorationType> PLAYER = Holder.direct(new MapDecorationType(Identifier.withDefaultNamespace("player")));
    public static final Holder<MapDecorationType> TARGET_POINT = Holder.direct(new MapDecorationType(Identifier.withDefaultNamespace("target_point")));
}
