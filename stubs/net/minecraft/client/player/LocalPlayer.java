// Stand-in for the game's LocalPlayer: the client's own player; it asks the server to respawn and to close menus.
package net.minecraft.client.player;

import java.util.Collection;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }

    public void respawn() { connection.send(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN)); }

    /** The player closes the open menu: the server is told, then the client copy goes away. */
    @Override
    public void closeContainer() {
        if (containerMenu != null) connection.send(new ServerboundContainerClosePacket(containerMenu.containerId));
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() { containerMenu = null; }

    // The integrated server runs in this process: effects and cooldowns read its player's (the game sends them in packets).
    @Override
    public Collection<MobEffectInstance> getActiveEffects() {
        ServerPlayer server = connection.serverPlayer();
        return server != null ? server.getActiveEffects() : super.getActiveEffects();
    }

    @Override
    public ItemCooldowns getCooldowns() {
        ServerPlayer server = connection.serverPlayer();
        return server != null ? server.getCooldowns() : super.getCooldowns();
    }
}
