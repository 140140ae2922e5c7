package quamelor.cepa100;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;

/**
 * Venganza: al morir, la víctima obtiene una marca de venganza contra quienes la golpearon
 * poco antes. Mientras la marca esté activa, el marcado no puede golpear a la víctima hasta
 * que esta lo golpee primero, y el daño entre ambos se ajusta según el nivel del jugador.
 */
public final class Revenge {
    private Revenge() {
    }

    // Duración por defecto de las venganzas (segundos)
    private static int durationSeconds = 1200;

    /** Carga la configuración; si la sección está vacía, guarda los valores por defecto. */
    public static void loadConfig() {
        JsonObject section = ConfigStore.getSection("venganza");
        if (section.entrySet().isEmpty()) {
            saveConfig();
            return;
        }
        if (section.has("duracion_segundos")) {
            durationSeconds = Math.max(1, section.get("duracion_segundos").getAsInt());
        }
        // Ventana (segundos) antes de la muerte en la que un golpe cuenta para la venganza
        if (section.has("ventana_asistencia_segundos")) {
            assistWindowSeconds = Math.max(0, section.get("ventana_asistencia_segundos").getAsInt());
        }
        if (section.has("nerf_por_nivel")) {
            JsonObject nerf = section.getAsJsonObject("nerf_por_nivel");
            Map<String, Integer> loaded = new LinkedHashMap<>();
            for (String level : PlayerDanger.levelNames) {
                loaded.put(level, nerf.has(level) ? nerf.get(level).getAsInt() : nerfByLevel.getOrDefault(level, 0));
            }
            nerfByLevel = loaded;
        }
        // Recuperar vida al vengarse: opcional
        if (section.has("recupera_vida_al_vengarse")) {
            healOnRevenge = section.get("recupera_vida_al_vengarse").getAsBoolean();
        }
    }

    private static void saveConfig() {
        JsonObject section = ConfigStore.getSection("venganza");
        section.addProperty("duracion_segundos", durationSeconds);
        section.addProperty("ventana_asistencia_segundos", assistWindowSeconds);
        JsonObject nerf = new JsonObject();
        nerfByLevel.forEach(nerf::addProperty);
        section.add("nerf_por_nivel", nerf);
        section.addProperty("recupera_vida_al_vengarse", healOnRevenge);
        ConfigStore.save();
    }

    /** Si se recupera vida al vengarse. Por defecto false. */
    private static boolean healOnRevenge = false;

    public static void setHealOnRevenge(boolean value) {
        healOnRevenge = value;
        saveConfig();
    }

    public static boolean getHealOnRevenge() {
        return healOnRevenge;
    }

    /** Porcentaje de ajuste del daño según el nivel del jugador. */
    private static Map<String, Integer> nerfByLevel = new LinkedHashMap<>(Map.of(
        "Blanco",   60,
        "Amarillo", 40,
        "Naranja",  20,
        "Rojo",     0
    ));

    /** Marca de venganza activa; struck pasa a true cuando el vengador golpea al objetivo. */
    private static final class RevengeMark {
        final long expiresAtMillis;
        boolean struck;

        RevengeMark(long expiresAtMillis) {
            this.expiresAtMillis = expiresAtMillis;
        }

        boolean isExpired() {
            return System.currentTimeMillis() >= expiresAtMillis;
        }
    }

    private static final Map<UUID, Map<UUID, RevengeMark>> revenges = new java.util.HashMap<>();

    /** Último golpe infligido (victim -> attackers) y cuándo. Base para venganza y asistentes. */
    private static final Map<UUID, Map<UUID, Long>> recentHits = new java.util.HashMap<>();

    /** Marca de tiempo del último aviso en chat por intento rechazado, para no inundar el chat. */
    private static final Map<UUID, Long> lastWarned = new java.util.HashMap<>();
    private static final long WARN_COOLDOWN_MS = 2000L;

    /** Ventana (segundos) antes de la muerte en la que un golpe cuenta para crear venganza. */
    private static int assistWindowSeconds = 30;

    /** Registra los eventos de daño: bloquea golpes no permitidos y ajusta el daño entre vengador y objetivo. */
    public static void registerEvents() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((victim, source, amount) -> {
            if (!(victim instanceof ServerPlayer target)) return true;
            if (!(source.getEntity() instanceof ServerPlayer attacker)) return true;

            // Permitido si no hay marca contra el atacante o si ya fue golpeado primero
            if (mayHit(attacker.getUUID(), target.getUUID())) return true;

            warnCannotHit(attacker);
            return false;
        });

        // Registra el golpe y marca la venganza como iniciada; el daño ya llegó ajustado (adjustDamage).
        ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, baseDamage, actualDamage, blocked) -> {
            if (!(victim instanceof ServerPlayer target)) return;
            if (!(source.getEntity() instanceof ServerPlayer attacker)) return;
            recordHit(attacker.getUUID(), target.getUUID());
            markStruck(attacker.getUUID(), target.getUUID());
        });
    }

    /**
     * Escala el daño que va a recibir el objetivo, ya reducido por armadura y escudo, según las
     * venganzas activas entre ambos. VenganzaDanoMixin lo aplica antes de restar la vida, así un
     * golpe mortal pasa por la muerte normal (tótem, eventos) y uno reducido no mata.
     */
    public static float adjustDamage(ServerPlayer target, ServerPlayer attacker, float baseDamage) {
        if (baseDamage <= 0f) return baseDamage;
        return (float) (baseDamage * getDamageMultiplier(target, attacker));
    }

    /**
     * Multiplicador de daño de la pelea target vs attacker según las venganzas activas:
     * fuerte (+X%) si el atacante tiene venganza contra el objetivo, débil (-X%) si el objetivo
     * la tiene contra el atacante. Devuelve 1.0 sin venganzas.
     */
    private static double getDamageMultiplier(ServerPlayer target, ServerPlayer attacker) {
        // El atacante quiere vengarse del objetivo: va fuerte (+bonus)
        if (getActiveRevenge(attacker.getUUID(), target.getUUID()) != null) {
            return 1.0 + (getNerfPercent(attacker) / 100.0);
        }
        // El objetivo quiere vengarse del atacante: va débil (-bonus)
        if (getActiveRevenge(target.getUUID(), attacker.getUUID()) != null) {
            return 1.0 - (getNerfPercent(target) / 100.0);
        }
        return 1.0;
    }

    private static int getNerfPercent(ServerPlayer player) {
        return nerfByLevel.getOrDefault(PlayerDanger.getLevelName(player), 60);
    }

    /** Limpia las venganzas y los golpes registrados. */
    public static void clearRevengeState() {
        revenges.clear();
        recentHits.clear();
    }

    private static void recordHit(UUID attacker, UUID victim) {
        recentHits.computeIfAbsent(victim, k -> new java.util.HashMap<>())
                  .put(attacker, System.currentTimeMillis());
    }

    /**
     * Devuelve quién le pegó a 'victim' hace no más de assistWindowSeconds, excluyendo a excludeAttacker.
     */
    public static java.util.List<ServerPlayer> getRecentAttackers(UUID victim, UUID excludeAttacker,
                                                                   net.minecraft.server.MinecraftServer server) {
        Map<UUID, Long> hits = recentHits.get(victim);
        if (hits == null || hits.isEmpty()) return java.util.List.of();
        long now = System.currentTimeMillis();
        long windowMs = assistWindowSeconds * 1000L;
        java.util.List<ServerPlayer> result = new java.util.ArrayList<>();
        for (var entry : hits.entrySet()) {
            if (entry.getKey().equals(excludeAttacker)) continue;
            if (now - entry.getValue() > windowMs) continue;
            ServerPlayer p = server.getPlayerList().getPlayer(entry.getKey());
            if (p != null) result.add(p);
        }
        return result;
    }

    /** Crea venganzas de la víctima contra todos los que la golpearon dentro de la ventana. */
    public static void onPlayerKilled(ServerPlayer victim) {
        createRevenges(victim, null);
    }

    /**
     * Crea venganzas de la víctima contra quienes la golpearon dentro de assistWindowSeconds,
     * salvo excludeAttacker (puede ser null). Consume los golpes registrados de la víctima.
     */
    public static void createRevenges(ServerPlayer victim, UUID excludeAttacker) {
        Map<UUID, Long> hits = recentHits.remove(victim.getUUID());
        if (hits == null || hits.isEmpty()) return;
        long now = System.currentTimeMillis();
        long windowMs = assistWindowSeconds * 1000L;
        long expiresAt = now + durationSeconds * 1000L;
        Map<UUID, RevengeMark> map = revenges.computeIfAbsent(victim.getUUID(), k -> new java.util.HashMap<>());
        for (var entry : hits.entrySet()) {
            if (now - entry.getValue() > windowMs) continue;     // golpe demasiado viejo
            if (entry.getKey().equals(excludeAttacker)) continue; // se excluye a esta persona
            map.put(entry.getKey(), new RevengeMark(expiresAt));
        }
        if (map.isEmpty()) revenges.remove(victim.getUUID());
    }

    /** Quita al jugador como objetivo de todas las venganzas. */
    public static void forgetPlayer(UUID player) {
        for (Map<UUID, RevengeMark> map : revenges.values()) {
            map.remove(player);
        }
        revenges.entrySet().removeIf(e -> e.getValue().isEmpty());
    }

    public static boolean hasActiveRevenge(UUID revenger, UUID target) {
        return getActiveRevenge(revenger, target) != null;
    }

    private static RevengeMark getActiveRevenge(UUID revenger, UUID target) {
        Map<UUID, RevengeMark> map = revenges.get(revenger);
        if (map == null) return null;
        RevengeMark mark = map.get(target);
        if (mark != null && mark.isExpired()) return null;
        return mark;
    }

    public static boolean hasRevengeEitherWay(UUID a, UUID b) {
        return getActiveRevenge(a, b) != null || getActiveRevenge(b, a) != null;
    }

    /** True si 'attacker' puede pegarle a 'target': si target no tiene marca contra él, o ya fue golpeado. */
    public static boolean mayHit(UUID attacker, UUID target) {
        RevengeMark mark = getActiveRevenge(target, attacker);
        return mark == null || mark.struck;
    }

    /** Marca la venganza como iniciada: desde ahora el objetivo puede devolver los golpes. */
    public static void markStruck(UUID revenger, UUID target) {
        RevengeMark mark = getActiveRevenge(revenger, target);
        if (mark != null) mark.struck = true;
    }

    /** Aviso al atacante de que aún no puede golpear. Con cooldown por jugador. */
    private static void warnCannotHit(ServerPlayer attacker) {
        long now = System.currentTimeMillis();
        Long previous = lastWarned.get(attacker.getUUID());
        if (previous != null && now - previous < WARN_COOLDOWN_MS) return;
        lastWarned.put(attacker.getUUID(), now);

        attacker.sendSystemMessage(Component.literal("🔒 ")
            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555)).withBold(true))
            .append(Component.literal("Todavía no puedes golpear a quien te mató — tiene que encontrarte y golpearte primero.")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35)))));
    }

    /**
     * Serializa marcas a "uuid:nombre:segundos:distancia:dx:dz:nerfPct". dx/dz son el desplazamiento
     * del jugador marcado respecto al observador. Solo incluye jugadores en la misma dimensión.
     */
    private static String buildRevengeList(Map<UUID, RevengeMark> targets, ServerPlayer observer, ServerPlayer nerfSource) {
        if (targets == null || targets.isEmpty()) return "";
        java.util.List<String> entries = new java.util.ArrayList<>();
        if (!(observer.level() instanceof net.minecraft.server.level.ServerLevel level)) return "";
        var server = level.getServer();
        for (var entry : targets.entrySet()) {
            if (entry.getValue().isExpired()) continue;
            ServerPlayer target = server.getPlayerList().getPlayer(entry.getKey());
            if (target == null) continue;
            if (target.level() != observer.level()) continue; // solo la misma dimensión
            long seconds = Math.max(0, (entry.getValue().expiresAtMillis - System.currentTimeMillis()) / 1000L);
            int dx = (int) Math.round(target.getX() - observer.getX());
            int dz = (int) Math.round(target.getZ() - observer.getZ());
            int dist = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
            ServerPlayer subject = nerfSource != null ? nerfSource : target;
            int nerf = getNerfPercent(subject);
            entries.add(entry.getKey()
                + ":" + target.getGameProfile().name()
                + ":" + seconds + ":" + dist + ":" + dx + ":" + dz + ":" + nerf);
        }
        return String.join(",", entries);
    }

    /** Venganzas que otros jugadores tienen contra observer. */
    public static String getThreatsAgainst(ServerPlayer observer) {
        Map<UUID, RevengeMark> threats = new java.util.HashMap<>();
        for (var entry : revenges.entrySet()) {   // entry.key = vengador, entry.value = sus marcas
            RevengeMark mark = entry.getValue().get(observer.getUUID());
            if (mark != null) threats.put(entry.getKey(), mark);
        }
        return buildRevengeList(threats, observer, null);
    }

    /** Objetivos de las venganzas de player. */
    public static String getRevengeTargetsOf(ServerPlayer player) {
        return buildRevengeList(revenges.get(player.getUUID()), player, player);
    }

    public static int getRevengeDurationSeconds() {
        return durationSeconds;
    }
}
