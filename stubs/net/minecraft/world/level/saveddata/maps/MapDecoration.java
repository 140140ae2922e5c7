// Stand-in for the game's MapDecoration: a marker on a map, its kind and name (where it is drawn is read by clients only, so not kept).
package net.minecraft.world.level.saveddata.maps;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record MapDecoration(Holder<MapDecorationType> type, Optional<Component> name) {
}
