package quamelor.cepa100;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Pone a 0 los atributos de rango {@code waypoint_transmit_range} y
 * {@code waypoint_receive_range} del jugador al conectar y al reaparecer.
 */
public final class WaypointReset {

    private WaypointReset() {}

    /** Registra los resets al conectar y al reaparecer. */
    public static void register() {
        // Al entrar al servidor.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                resetWaypointRanges(handler.getPlayer()));
        // Al reaparecer (el jugador NUEVO creado tras la muerte).
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                resetWaypointRanges(newPlayer));
    }

    /**
     * Runs on join and again for the respawned player object, which is a different entity from the
     * one that died.
     */
    private static void resetWaypointRanges(ServerPlayer player) {
        AttributeInstance transmit = player.getAttribute(Attributes.WAYPOINT_TRANSMIT_RANGE);
        // A missing attribute is skipped instead of failing.
        if (transmit != null) transmit.setBaseValue(0.0);
        AttributeInstance receive = player.getAttribute(Attributes.WAYPOINT_RECEIVE_RANGE);
        if (receive != null)  receive.setBaseValue(0.0);
    }
}
