// Stand-in for the game's MapDecorationTypes: the map markers the game and the mod use.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

public final class MapDecorationTypes {
    public static final Holder<MapDecorationType> PLAYER = Holder.direct(new MapDecorationType());
    public static final Holder<MapDecorationType> TARGET_POINT = Holder.direct(new MapDecorationType());
}
