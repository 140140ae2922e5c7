/*
 * Controls player-versus-player damage and can switch PvP on and off at random intervals. A damage
 * hook passes all damage while PvP is on. While it is off, the hook blocks one player hurting
 * another unless the victim is in a drop zone or either player holds revenge on the other, and it
 * warns the attacker at most once every two seconds. A per-tick callback, active only while
 * scheduling is on, picks a random wait within the configured range of minutes. When the server
 * tick count reaches that point it toggles PvP, announcing the change to every online player with
 * a sound and chat lines. registerListeners must be called for any of this to take effect.
 */
package quamelor.cepa100;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

import quamelor.cepa100.components.DropManager;
import quamelor.cepa100.network.PvpSoundPayload;

public final class PvpController {

    private static volatile boolean pvpEnabled   = false;
    private static volatile boolean pvpScheduled = false;

    private static int minWaitMinutes = 30;
    private static int maxWaitMinutes = 90;

    /**
     * -1 means no toggle time has been chosen yet.
     */
    private static long nextToggleTick = -1;

    public static void loadConfig() {
        JsonObject section = ConfigStore.getSection("pvp");

        if (section.entrySet().isEmpty()) {
            saveConfig();
            return;
        }
        if (section.has("espera_minima_minutos")) {
            minWaitMinutes = Math.max(1, section.get("espera_minima_minutos").getAsInt());
        }
        if (section.has("espera_maxima_minutos")) {
            // The minimum is read first, so the maximum is raised to at least the minimum just
            // loaded; a minimum below 1 becomes 1.
            maxWaitMinutes = Math.max(minWaitMinutes, section.get("espera_maxima_minutos").getAsInt());
        }
    }

    private static void saveConfig() {
        JsonObject section = ConfigStore.getSection("pvp");
        section.addProperty("espera_minima_minutos", minWaitMinutes);
        section.addProperty("espera_maxima_minutos", maxWaitMinutes);
        ConfigStore.save();
    }

    private static final Map<UUID, Long> lastWarnTimes = new HashMap<>();
    private static final long WARN_COOLDOWN_MILLIS = 2000L;

    private PvpController() {}

    public static void registerListeners() {
        ServerTickEvents.END_SERVER_TICK.register(PvpController::onServerTick);

        // While PvP is off, player-vs-player damage is only allowed inside drop zones or between revenge targets
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (pvpEnabled || !(entity instanceof ServerPlayer victim)) return true;
            // Damage with no player as its source, such as from mobs or the environment, always
            // passes, and so does self-damage.
            if (!(source.getEntity() instanceof ServerPlayer attacker)) return true;
            if (attacker == victim) return true;

            if (victim.level() instanceof ServerLevel gameLevel) {
                BlockPos pos = victim.blockPosition();
                // Only the victim's position is checked, so a victim inside a drop zone can be hit
                // by an attacker standing outside it.
                if (DropManager.isInZone(gameLevel, pos)) {
                    return true;
                }
            }

            if (Revenge.hasRevengeEitherWay(attacker.getUUID(), victim.getUUID())) {
                return true;
            }

            warnNoPvp(attacker);
            return false;
        });
    }

    private static void onServerTick(MinecraftServer server) {
        // Clearing the pending time means that when scheduling is turned back on it starts a fresh
        // random wait instead of using an old target tick.
        if (!pvpScheduled) { nextToggleTick = -1; return; }

        // The first scheduled tick only picks a target tick, so the first toggle comes at least
        // the minimum wait later.
        if (nextToggleTick < 0) {
            nextToggleTick = server.getTickCount() + randomDelayTicks();
            return;
        }

        if (server.getTickCount() >= nextToggleTick) {
            // This goes through setPvp rather than setPvpEnabled, so scheduled toggles are
            // announced and the stats are broadcast.
            setPvp(server, !pvpEnabled);
            nextToggleTick = server.getTickCount() + randomDelayTicks();
        }
    }

    private static long randomDelayTicks() {
        long minTicks = (long) minWaitMinutes * 60 * 20;
        long maxTicks = (long) maxWaitMinutes * 60 * 20;
        if (maxTicks <= minTicks) return minTicks;
        // The upper bound of nextLong is exclusive, so with 30 and 90 minutes the wait falls
        // between 36,000 and 107,999 ticks.
        return ThreadLocalRandom.current().nextLong(minTicks, maxTicks);
    }

    private static void warnNoPvp(ServerPlayer attacker) {
        long now = System.currentTimeMillis();
        long last = lastWarnTimes.getOrDefault(attacker.getUUID(), 0L);
        if (now - last < WARN_COOLDOWN_MILLIS) return;
        // The timestamp is updated only when a warning is actually sent, so repeated hits within 2
        // seconds of it stay silent.
        lastWarnTimes.put(attacker.getUUID(), now);

        attacker.sendSystemMessage(
                Component.literal("\ud83d\udd12 ").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555)).withBold(true))
                        .append(Component.literal("No puedes golpear a otros jugadores — el PVP está desactivado.")
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))))
        );
    }

    public static boolean isPvpEnabled()  { return pvpEnabled; }
    public static boolean isPvpScheduled(){ return pvpScheduled; }

    /**
     * This changes the flag without any announcement, unlike setPvp.
     */
    public static void setPvpEnabled(boolean v)    { pvpEnabled   = v; }

    /**
     * Resetting the target tick makes the tick callback pick a new random wait.
     */
    public static void setPvpScheduled(boolean v)  { pvpScheduled = v; nextToggleTick = -1; }

    public static void setPvp(MinecraftServer server, boolean state) {
        pvpEnabled = state;
        announcePvpState(server, state);
        StatsBroadcaster.broadcastStats(server);
    }

    private static final int titleOnColor = 0xD62828;
    private static final int messageOnColor = 0xC77D7D;
    private static final int titleOffColor = 0x2E8B57;
    private static final int messageOffColor = 0x7DAF95;
    private static void announcePvpState(MinecraftServer server, boolean on) {
        MutableComponent title = Component.literal(on ? "PVP ACTIVADO:" : "PVP DESACTIVADO:")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(on ? titleOnColor : titleOffColor)).withBold(true));

        MutableComponent message = Component.literal(on
                        ? "El PvP ha sido activado. Durante este período podrás golpear a otros jugadores."
                        : "El PvP se ha desactivado. Durante este período no podrás golpear a otros jugadores.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(on ? messageOnColor : messageOffColor)));

        var sound        = on ? ModSounds.PVP_ON : ModSounds.PVP_OFF;
        var soundPayload = new PvpSoundPayload(on ? "pvpon" : "pvpoff");

        for (ServerPlayer ply : server.getPlayerList().getPlayers()) {
            // Each player gets the sound as an entity packet attached to themselves at volume 0.3,
            // plus a custom payload that names the new state.
            ply.connection.send(new ClientboundSoundEntityPacket(
                    sound, SoundSource.MASTER, ply, 0.3f, 1f, ply.getRandom().nextLong()
            ));

            ServerPlayNetworking.send(ply, soundPayload);
            // Empty lines come before and after the title and message.
            ply.sendSystemMessage(Component.empty());
            ply.sendSystemMessage(title);
            ply.sendSystemMessage(message);
            ply.sendSystemMessage(Component.empty());
        }
    }
}
