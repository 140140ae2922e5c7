// Stand-in for the game's ValueOutput: where an entity writes its saved values.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
