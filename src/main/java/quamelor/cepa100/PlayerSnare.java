package quamelor.cepa100;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.network.SnareSyncPacket;

/**
 * Trampa: deja al jugador AMARRADO hasta que pulsa saltar un número de veces.
 * Los saltos RESTANTES se sincronizan al cliente por paquete.
 *
 * <ul>
 *   <li>La cantidad de saltos necesarios es ALEATORIA entre 15 y 19, recalculada
 *       con cada activación de la trampa.</li>
 *   <li>Mientras está amarrado no puede desplazarse: se le mantiene en
 *       su posición inicial y se le aplica {@link ModEffects#CONGELAMIENTO}.</li>
 * </ul>
 */
public final class PlayerSnare {

    /** Saltos mínimos necesarios para liberarse. */
    private static final int MIN_SNARE_JUMPS = 15;
    /** Saltos máximos necesarios para liberarse (entre min y este, uniforme). */
    private static final int MAX_SNARE_JUMPS = 19;

    /** Ticks que dura cada aplicación del efecto de congelación (se renueva cada tick). */
    private static final int SNARE_EFFECT_TICKS = 5;

    /** uuid del jugador → estado de su trampa activa. */
    private static final Map<UUID, SnareState> snared = new HashMap<>();

    private PlayerSnare() {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(PlayerSnare::tickSnares);
    }

    /** Amarra al jugador y le muestra los saltos restantes necesarios para liberarse. */
    public static void snare(ServerPlayer player) {
        // The upper bound of nextInt is exclusive, hence the +1: the result is 15 to 19 inclusive.
        int jumps = ThreadLocalRandom.current().nextInt(MIN_SNARE_JUMPS, MAX_SNARE_JUMPS + 1);
        // Snaring an already snared player replaces the state, resetting both the jump count and
        // the anchor position.
        snared.put(player.getUUID(), new SnareState(player.position(), jumps));
        ServerPlayNetworking.send(player, new SnareSyncPacket(jumps));
    }

    /** ¿El jugador está amarrado por la trampa? */
    public static boolean isSnared(ServerPlayer player) {
        return snared.containsKey(player.getUUID());
    }

    /** Saltos que faltan para liberarse (0 si no está amarrado). */
    public static int getRemainingJumps(ServerPlayer player) {
        SnareState state = snared.get(player.getUUID());
        return state == null ? 0 : Math.max(0, state.maxJumps - state.jumpsUsed);
    }

    private static void tickSnares(MinecraftServer server) {
        if (snared.isEmpty()) return;

        snared.entrySet().removeIf(entry -> {
            // Keeping the entry for offline players means the snare resumes, with the same origin
            // and count, when they reconnect.
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player == null) return false;   // jugador desconectado: conserva la trampa
            if (!player.isAlive()) return true; // muerto: libera sin aviso

            SnareState state = entry.getValue();

            // Cada salto NUEVO (flanco de subida) gasta un salto de la trampa.
            Input last = player.getLastClientInput();
            // No input received yet counts as not jumping.
            boolean jumping = last != null && last.jump();
            // Only a new press counts. Holding jump for many ticks spends one jump, so 17 required
            // means 17 separate presses.
            if (jumping && !state.wasJumping) {
                state.jumpsUsed++;
                ServerPlayNetworking.send(player, new SnareSyncPacket(
                        Math.max(0, state.maxJumps - state.jumpsUsed)));
            }
            // Updated every tick so the next press is seen as a new edge.
            state.wasJumping = jumping;

            // Liberación al agotar la cantidad de saltos requerida.
            if (state.jumpsUsed >= state.maxJumps) {
                // A final 0 tells the client the snare is gone before the entry is removed.
                ServerPlayNetworking.send(player, new SnareSyncPacket(0));
                return true;
            }

            // Inmovilidad: anclado a la posición inicial y sin empuje acumulado.
            player.teleportTo(state.origin.x, state.origin.y, state.origin.z);
            player.setDeltaMovement(Vec3.ZERO);

            // Mantiene el efecto de congelación activo.
            player.addEffect(new MobEffectInstance(ModEffects.CONGELAMIENTO, SNARE_EFFECT_TICKS,
                    0, false, false, false));
            return false;
        });
    }

    /** Estado mutable de la trampa de un jugador. */
    private static final class SnareState {
        /**
         * Anchor captured when the snare is set. Every tick teleports the player back here.
         */
        final Vec3 origin;
        final int maxJumps;
        int jumpsUsed;
        boolean wasJumping;

        SnareState(Vec3 origin, int maxJumps) {
            this.origin = origin;
            this.maxJumps = maxJumps;
        }
    }
}
