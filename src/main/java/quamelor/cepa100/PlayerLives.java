package quamelor.cepa100;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/**
 * Sistema de vidas de los jugadores.
 *
 * Al morir se pierde una vida. Los objetos-llave se retiran del inventario y se sueltan
 * tras la muerte; al perder la última vida, el inventario se guarda, se vacía y se suelta
 * tras la muerte. También lleva la vida máxima personal y los corazones perdidos de forma
 * permanente.
 *
 * Los datos se persisten en el mundo (vidas.json).
 */
public final class PlayerLives {
    private PlayerLives() {
    }

    // Vidas por defecto de cada jugador
    private static final int DEFAULT_LIVES = 5;

    // Modificador de la vida máxima por corazones perdidos permanentemente
    private static final net.minecraft.resources.Identifier PERMANENT_HEART_MODIFIER_ID =
        net.minecraft.resources.Identifier.fromNamespaceAndPath("extremo3", "corazon_permanente_perdido");

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /** Qué pasa cuando un participante se queda sin vidas. */
    public enum EliminationMode {
        /** Queda en espectador. Por defecto. */
        ESPECTADOR,
        /** Queda baneado del servidor. */
        BANEO
    }

    private static EliminationMode finalEliminationMode = EliminationMode.ESPECTADOR;

    private static Path saveFile;

    /** Vidas restantes de cada jugador (los nuevos empiezan con su máximo). */
    private static final Map<UUID, Integer> lives = new HashMap<>();

    /** Inventario guardado al perder la última vida, para soltarlo tras la muerte. */
    private static final Map<UUID, java.util.List<ItemStack>> droppedItems = new HashMap<>();

    /** Objetos-llave retirados del inventario al morir, para soltarlos tras la muerte. */
    private static final Map<UUID, java.util.List<ItemStack>> keyItems = new HashMap<>();

    /** Corazones de vida máxima perdidos permanentemente. */
    private static final Map<UUID, Integer> permanentHeartsLost = new HashMap<>();

    /** Vidas máximas personales de cada jugador. */
    private static final Map<UUID, Integer> maxLives = new HashMap<>();

    /** Carga la configuración de vidas. */
    public static void loadConfig() {
        JsonObject section = ConfigStore.getSection("vidas");
        if (section.has("modo-eliminacion-final")) {
            try {
                finalEliminationMode = EliminationMode.valueOf(section.get("modo-eliminacion-final").getAsString());
            } catch (IllegalArgumentException e) {
                finalEliminationMode = EliminationMode.ESPECTADOR; // valor desconocido de la config
            }
        }
        saveFile = Cepa100.getCarpetaMundo().resolve("vidas.json");

        lives.clear();
        maxLives.clear();
        permanentHeartsLost.clear();
        loadLives();
    }

    private static void loadLives() {
        if (!Files.exists(saveFile)) return;

        try (Reader reader = Files.newBufferedReader(saveFile)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            if (json == null) return;
            for (String key : json.keySet()) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(key);
                } catch (IllegalArgumentException ignored) {
                    continue;
                }
                JsonObject entry = json.getAsJsonObject(key);
                if (entry.has("vidas")) {
                    lives.put(uuid, entry.get("vidas").getAsInt());
                }
                if (entry.has("vidas-maximas")) {
                    maxLives.put(uuid, entry.get("vidas-maximas").getAsInt());
                }
                if (entry.has("corazones-permanentes-perdidos")) {
                    permanentHeartsLost.put(uuid, entry.get("corazones-permanentes-perdidos").getAsInt());
                }
            }
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer vidas.json: {}", e.getMessage());
        }
    }

    private static void saveLives() {
        try {
            Files.createDirectories(saveFile.getParent());
            JsonObject json = new JsonObject();
            java.util.Set<UUID> allUuids = new java.util.HashSet<>();
            allUuids.addAll(lives.keySet());
            allUuids.addAll(maxLives.keySet());
            allUuids.addAll(permanentHeartsLost.keySet());
            
            for (UUID uuid : allUuids) {
                JsonObject entry = new JsonObject();
                if (lives.containsKey(uuid)) {
                    entry.addProperty("vidas", lives.get(uuid));
                }
                if (maxLives.containsKey(uuid)) {
                    entry.addProperty("vidas-maximas", maxLives.get(uuid));
                }
                if (permanentHeartsLost.containsKey(uuid)) {
                    entry.addProperty("corazones-permanentes-perdidos", permanentHeartsLost.get(uuid));
                }
                json.add(uuid.toString(), entry);
            }
            try (Writer writer = Files.newBufferedWriter(saveFile)) {
                gson.toJson(json, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar vidas.json: {}", e.getMessage());
        }
    }

    /** Modo de eliminación definitiva actual. */
    public static EliminationMode getFinalEliminationMode() {
        return finalEliminationMode;
    }

    /** Cambia el modo de eliminación definitiva y lo guarda en la configuración. */
    public static void setFinalEliminationMode(EliminationMode mode) {
        finalEliminationMode = mode;
        ConfigStore.getSection("vidas").addProperty("modo-eliminacion-final", mode.name());
        ConfigStore.save();
    }

    @SuppressWarnings("UnstableApiUsage")
    public static void registerEvents() {
        // Al morir de verdad (no si un tótem u otro listener evita la muerte). Va antes que el
        // listener que suelta lo retirado.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof ServerPlayer player)) return;

            // Saca los objetos-llave del inventario; se sueltan después de la muerte.
            java.util.List<ItemStack> keys = extractKeyItems(player);
            if (!keys.isEmpty()) PlayerLives.keyItems.put(player.getUUID(), keys);

            int remaining = Math.max(0, getLives(player) - 1);
            lives.put(player.getUUID(), remaining);
            saveLives();
            syncDisplayName(player);

            // Si no quedan vidas, guarda el inventario (salvo las dropKey) y lo vacía;
            // se suelta después de la muerte.
            if (remaining <= 0) {
                Inventory inv = player.getInventory();
                java.util.List<ItemStack> dropped = new java.util.ArrayList<>();
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    ItemStack stack = inv.getItem(i);
                    if (!stack.isEmpty() && !stack.is(ModItems.dropKey)) dropped.add(stack.copy());
                }
                droppedItems.put(player.getUUID(), dropped);
                inv.clearContent();
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof ServerPlayer player)) return;

            // Muerto por otro jugador: sube la peligrosidad del asesino, la víctima gana venganza
            // contra quienes la golpearon y pierde el porcentaje de puntos de su nivel.
            if (source.getEntity() instanceof ServerPlayer killer && killer != player) {
                PlayerDanger.onKill(killer);
                Revenge.onPlayerKilled(player);
                PointsManager.deductPercent(player, PlayerDanger.getMoneyLossPercent(player));
            }

            // Suelta los objetos-llave retirados al morir.
            java.util.List<ItemStack> keys = PlayerLives.keyItems.remove(player.getUUID());
            if (keys != null) {
                for (ItemStack stack : keys) {
                    player.level().addFreshEntity(new ItemEntity(
                        player.level(), player.getX(), player.getY(), player.getZ(), stack));
                }
            }

            // Suelta el inventario guardado al perder la última vida.
            java.util.List<ItemStack> dropped = droppedItems.remove(player.getUUID());
            if (dropped == null) return;
            for (ItemStack stack : dropped) {
                player.level().addFreshEntity(new ItemEntity(
                    player.level(), player.getX(), player.getY(), player.getZ(), stack));
            }
            // Era su última vida: eliminación definitiva.
            applyFinalElimination(player);
        });

        // Persistencia de corazones permanentes perdidos:
        // 1. Al entrar al servidor
        ServerPlayConnectionEvents.JOIN.register((impl, packetSender, server) -> {
            ServerPlayer player = impl.getPlayer();
            int lost = getPermanentHeartsLost(player);
            if (lost > 0) {
                applyHeartPenalty(player, lost);
            }
        });
        // 2. Al respawnear
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            int lost = getPermanentHeartsLost(newPlayer);
            if (lost > 0) {
                applyHeartPenalty(newPlayer, lost);
            }
        });
    }

    /** Espectador o baneo (con desconexión) según el modo de eliminación definitiva. */
    private static void applyFinalElimination(ServerPlayer player) {
        if (finalEliminationMode == EliminationMode.BANEO) {
            Component reason = Component.literal("Te has quedado sin vidas.");
            player.level().getServer().getPlayerList().getBans().add(new UserBanListEntry(
                new NameAndId(player.getGameProfile()), null, "extremo3", null, reason.getString()));
            player.connection.disconnect(reason);
        } else {
            player.setGameMode(GameType.SPECTATOR);
        }
    }

    /** Saca del inventario todos los objetos-llave y los devuelve. */
    private static java.util.List<ItemStack> extractKeyItems(ServerPlayer player) {
        java.util.List<ItemStack> items = new java.util.ArrayList<>();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.is(ModItems.dropKey)) {
                items.add(stack.copy());
                inv.setItem(i, ItemStack.EMPTY);
            }
        }
        return items;
    }

    /** Vidas restantes del jugador; sin registro previo, empieza con su vida máxima. */
    public static int getLives(ServerPlayer player) {
        int max = getMaxLives(player);
        int current = lives.computeIfAbsent(player.getUUID(), uuid -> max);
        return Math.min(current, max); // nunca mostrar más vidas que la vida máxima vigente
    }

    public static int getDefaultLives() {
        return DEFAULT_LIVES;
    }

    public static void setLives(ServerPlayer player, int amount) {
        lives.put(player.getUUID(), Math.max(0, Math.min(amount, getMaxLives(player))));
        saveLives();
        syncDisplayName(player);
    }

    /** Sube la vida máxima personal si amount la supera y fija las vidas actuales a amount. */
    public static void setMaxLives(ServerPlayer player, int amount) {
        int m = Math.max(0, amount);
        if (m > getMaxLives(player)) {
            maxLives.put(player.getUUID(), m);
        }
        setLives(player, m);
    }

    /** Envía a todos los jugadores la actualización del nombre mostrado del jugador y le rehace el nametag. */
    private static void syncDisplayName(ServerPlayer player) {
        player.level().getServer().getPlayerList().broadcastAll(
            new ClientboundPlayerInfoUpdatePacket(
                ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
        ChatTheme.refreshNametag(player);
    }

    /** Vida máxima personal del jugador. Por defecto DEFAULT_LIVES. */
    public static int getMaxLives(ServerPlayer player) {
        return maxLives.getOrDefault(player.getUUID(), DEFAULT_LIVES);
    }

    /** Pierde un corazón permanentemente. */
    public static void loseHeart(ServerPlayer player) {
        int lost = getPermanentHeartsLost(player);
        setPermanentHeartsLost(player, lost + 1);
    }

    /** Cuántos corazones permanentes ha perdido el jugador. */
    public static int getPermanentHeartsLost(ServerPlayer player) {
        return permanentHeartsLost.getOrDefault(player.getUUID(), 0);
    }

    /** Fija explícitamente el número de corazones perdidos y aplica el castigo. */
    public static void setPermanentHeartsLost(ServerPlayer player, int heartsLost) {
        int count = Math.max(0, heartsLost);
        permanentHeartsLost.put(player.getUUID(), count);
        applyHeartPenalty(player, count);
        saveLives();
    }

    /** Aplica la pérdida de vida máxima (-2.0 HP por corazón). */
    private static void applyHeartPenalty(ServerPlayer player, int count) {
        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) return;

        double penalty = -2.0 * count; 
        maxHealth.addOrReplacePermanentModifier(new AttributeModifier(
            PERMANENT_HEART_MODIFIER_ID, penalty, AttributeModifier.Operation.ADD_VALUE));
            
        // Si por las dudas se quedó con más vida de la máxima, la recortamos
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /** Pierde una vida máxima permanente. Persiste a vidas.json automáticamente. */
    public static void loseMaxLife(ServerPlayer player) {
        int newMax = Math.max(0, getMaxLives(player) - 1);
        maxLives.put(player.getUUID(), newMax);
        saveLives();
    }

}
