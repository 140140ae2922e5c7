// Stand-in for the game's ConfigurationTask: a step a connecting client must finish before joining.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public interface ConfigurationTask {
    void start(Consumer<Packet<?>> sender);

    /** Called each tick; true once the task is finished. */
    default boolean tick() { return false; }

    Type type();

    record Type(String id) {}
}
