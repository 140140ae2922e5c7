// Stand-in for Fabric API's LevelRenderContext: what a world-render listener is handed (the level drawn).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.multiplayer.ClientLevel;

public record LevelRenderContext(ClientLevel level) {
}
