// Stand-in for the game's ValueInput: where an entity reads its saved values.
package net.minecraft.world.level.storage;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);

    int getIntOr(String key, int fallback);
}
