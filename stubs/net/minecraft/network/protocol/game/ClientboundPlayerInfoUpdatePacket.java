// Stand-in for the game's ClientboundPlayerInfoUpdatePacket: tab-list entries of players (only the parts the mod changes).
package net.minecraft.network.protocol.game;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, List<Entry> entries) implements Packet<Object> {
    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        this(EnumSet.of(action), List.of(new Entry(player.getUUID(), player.getTabListDisplayName())));
    }

    public enum Action { UPDATE_DISPLAY_NAME }

    /** One player's entry; a null display name shows the plain name. */
    public record Entry(UUID profileId, Component displayName) {}
}
