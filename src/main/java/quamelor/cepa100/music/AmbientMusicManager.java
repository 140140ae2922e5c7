package quamelor.cepa100.music;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Motor de música de ambiente: manda una pista como sonido ligado a cada
 * jugador (categoría RECORDS), a los que estén cerca del spawn o a una lista
 * de jugadores, y puede repetirla cada tanto un número de veces o sin fin.
 */
public final class AmbientMusicManager {

    /** Intervalo por defecto entre repeticiones si no se conoce la duración de la pista. */
    private static final int DEFAULT_DURATION_TICKS = 20 * 180;

    /** Pista que se repite automáticamente (null si no hay bucle). */
    private static Identifier loopTrack = null;
    /** Última pista lanzada. */
    private static Identifier currentTrack = null;
    /** true: el bucle suena cerca del spawn; false: para los jugadores de targetPlayers. */
    private static boolean byProximity = false;
    /**
     * Used only by proximity loops; 0 when none runs.
     */
    private static int proximityRadius = 0;
    /**
     * UUIDs targeted by a player loop; null in proximity mode or when no loop runs.
     */
    private static Set<UUID> targetPlayers = null;
    /** Ticks entre repeticiones. */
    private static int intervalTicks;
    // Repeticiones restantes tras la inicial (-1 = sin fin).
    private static int repeatsLeft = 0;
    /**
     * Ticks since the last play, compared against intervalTicks.
     */
    private static int ticksElapsed = 0;

    private AmbientMusicManager() {}

    public static void register() {
        // Called once per server tick, so every interval counts server ticks (20 per second at
        // normal speed).
        ServerTickEvents.END_SERVER_TICK.register(AmbientMusicManager::tick);
    }

    /** true mientras hay un bucle automático activo. */
    public static boolean isLooping() {
        return loopTrack != null;
    }

    /** Para cualquier reproducción automática en curso y olvida la pista actual.
     * Devuelve true si había una pista lanzada. */
    public static boolean stop(MinecraftServer server) {
        // Nothing is sent to clients here, so a track already playing goes on to its end. Only
        // pending repeats are cancelled.
        boolean wasPlaying = currentTrack != null;
        reset();
        return wasPlaying;
    }

    /** Olvida el estado y detiene el bucle sin volver a emitir sonido. */
    private static void reset() {
        currentTrack = null;
        loopTrack = null;
        targetPlayers = null;
        proximityRadius = 0;
        repeatsLeft = 0;
        ticksElapsed = 0;
    }

    /**
     * Reproduce una canción una vez para los jugadores del overworld que estén
     * dentro de un cuadrado de {@code radius} bloques alrededor del spawn.
     */
    public static void playNearSpawn(MinecraftServer server, Identifier track, int radius) {
        // Resetting first keeps any earlier loop from firing over the new track.
        reset();
        currentTrack = track;
        playNearSpawnNow(server, track, radius);
    }

    /**
     * Igual que playNearSpawn pero sonando {@code times} veces en total
     * (1 = solo la inicial). Cada repetición va a quien esté en el radio en
     * ese momento.
     */
    public static void playNearSpawnLooping(MinecraftServer server, Identifier track, int radius, int times) {
        reset();
        currentTrack = track;
        playNearSpawnNow(server, track, radius);
        // A times value of 1, 0 or below still gives the one initial play.
        if (times <= 1) return;
        loopTrack = track;
        byProximity = true;
        proximityRadius = radius;
        // The interval is the track length, so each repeat starts as the previous one ends.
        intervalTicks = durationTicks(track);
        repeatsLeft = times - 1;
        ticksElapsed = 0;
    }

    /** Como playNearSpawn, pero repitiendo la pista sin fin hasta que se pare
     *  o se lance otra. */
    public static void loopNearSpawn(MinecraftServer server, Identifier track, int radius) {
        reset();
        currentTrack = track;
        playNearSpawnNow(server, track, radius);
        loopTrack = track;
        byProximity = true;
        proximityRadius = radius;
        intervalTicks = durationTicks(track);
        // -1 never counts down, because tick only decrements positive values.
        repeatsLeft = -1;
        ticksElapsed = 0;
    }

    /** Reproduce una pista una vez para los jugadores dados, sin repetirla. */
    public static void playForPlayers(MinecraftServer server, Identifier track,
                                      Collection<ServerPlayer> players) {
        reset();
        currentTrack = track;
        playToPlayers(server, track, toUuidSet(players));
    }

    /** Igual que playForPlayers pero sonando {@code times} veces en total
     *  (1 = una sola reproducción). */
    public static void playForPlayersRepeated(MinecraftServer server, Identifier track,
                                              Collection<ServerPlayer> players, int times) {
        reset();
        currentTrack = track;
        // This is a snapshot of UUIDs. Players joining later are not added, while a target who
        // leaves and rejoins is played to again.
        Set<UUID> targets = toUuidSet(players);
        playToPlayers(server, track, targets);
        if (times <= 1) return;
        loopTrack = track;
        byProximity = false;
        targetPlayers = targets;
        intervalTicks = durationTicks(track);
        repeatsLeft = times - 1;
        ticksElapsed = 0;
    }

    /** Manda la pista a los jugadores dados y la repite sin fin
     *  (repeats = -1) hasta que se pare o se lance otra. */
    public static void loopForPlayers(MinecraftServer server, Identifier track,
                                      Collection<ServerPlayer> players) {
        reset();
        currentTrack = track;
        Set<UUID> targets = toUuidSet(players);
        playToPlayers(server, track, targets);
        loopTrack = track;
        byProximity = false;
        targetPlayers = targets;
        intervalTicks = durationTicks(track);
        repeatsLeft = -1;
        ticksElapsed = 0;
    }

    /** Duración en ticks de una pista: la real del .ogg si es de extremo3 y dura
     *  más de medio segundo (mínimo 20 ticks); si no, la de por defecto. */
    private static int durationTicks(Identifier track) {
        // Only extremo3 tracks come from the music folder. Any other id falls back to 3600 ticks,
        // three minutes.
        if (track.getNamespace().equals("extremo3")) {
            Double seconds = MusicResourcePack.getTrackDuration(track.getPath());
            // 0.4 s falls to the default; 0.6 s rounds to 12 ticks and is raised to 20; 90.5 s
            // gives 1810.
            if (seconds != null && seconds > 0.5)
                return Math.max(20, (int) Math.round(seconds * 20.0));
        }
        return DEFAULT_DURATION_TICKS;
    }

    private static void tick(MinecraftServer server) {
        if (loopTrack == null) return;
        ticksElapsed++;
        // The first repeat fires intervalTicks ticks after the call that started the loop, since
        // the counter starts at 0.
        if (ticksElapsed < intervalTicks) return;
        ticksElapsed = 0;
        if (byProximity) playNearSpawnNow(server, loopTrack, proximityRadius);
        else             playToPlayers(server, loopTrack, targetPlayers);
        // times = 3 sets 2 repeats: the first leaves 1, the second reaches 0 and ends the loop,
        // three plays in all. With -1 the decrement is skipped.
        if (repeatsLeft > 0 && --repeatsLeft == 0) {
            // currentTrack stays set, so stop still reports true after a finished loop.
            loopTrack = null;
            targetPlayers = null;
            proximityRadius = 0;
            ticksElapsed = 0;
        }
    }

    private static Set<UUID> toUuidSet(Collection<ServerPlayer> players) {
        // A player listed twice collapses into one UUID.
        return players.stream().map(Entity::getUUID)
                .collect(Collectors.toCollection(HashSet::new));
    }

    private static void playNearSpawnNow(MinecraftServer server, Identifier track, int radius) {
        ServerLevel overworld = server.overworld();
        // Distance is measured from the overworld respawn position.
        BlockPos spawn = overworld.getRespawnData().pos();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Solo jugadores del overworld.
            if (player.level() != overworld) continue;
            // The area is a square, not a circle, and height is ignored. With radius 50, a player
            // 50 blocks off on both X and Z still hears it.
            if (Math.abs(player.getX() - spawn.getX()) > radius) continue;
            if (Math.abs(player.getZ() - spawn.getZ()) > radius) continue;
            playTrackTo(player, track);
        }
    }

    private static void playToPlayers(MinecraftServer server, Identifier track,
                                      Set<UUID> targets) {
        // Targets not online are skipped this time but stay in the set for later repeats.
        for (ServerPlayer player : server.getPlayerList().getPlayers())
            if (targets.contains(player.getUUID()))
                playTrackTo(player, track);
    }

    /**
     * Manda la pista al jugador como sonido ligado a él, en la categoría RECORDS.
     */
    private static void playTrackTo(ServerPlayer player, Identifier track) {
        // Pista del pack auxiliar: se le manda el pack si el autopack está activo.
        if (track.getNamespace().equals("extremo3"))
            MusicResourcePack.sendPackIfEnabled(player);
        // A direct holder needs no registry entry, so any id can be sent. The client only hears it
        // if some resource pack defines that sound.
        Holder<SoundEvent> sound = Holder.direct(SoundEvent.createVariableRangeEvent(track));
        // Tied to the player entity, so the sound follows them as they move.
        player.connection.send(new ClientboundSoundEntityPacket(
                sound,
                SoundSource.RECORDS,
                player,
                1.0f,
                1.0f,
                player.getRandom().nextLong()));
    }
}
