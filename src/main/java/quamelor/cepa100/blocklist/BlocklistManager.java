package quamelor.cepa100.blocklist;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.network.BlocklistSyncPayload;
import quamelor.cepa100.network.LockRequestPayload;
import quamelor.cepa100.network.ToggleCategoryPayload;
import quamelor.cepa100.network.ToggleEntryPayload;

/**
 * Lista de mobs e items bloqueados, persistida en carpeta del mundo (bloqueos.json).
 */
public final class BlocklistManager {

    /** Categorias de bloqueo de items. */
    public enum BlockCategory {
        CRAFTEO,
        SPAWNEO,
        USO
    }

    /**
     * Static state holds one world's lists at a time.
     */
    private static Path configFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Set<Identifier> mobBlocklist = new HashSet<>();
    private static final Set<Identifier> craftBlocklist = new HashSet<>();
    private static final Set<Identifier> spawnEggBlocklist = new HashSet<>();
    private static final Set<Identifier> useBlocklist = new HashSet<>();

    /** Entidades bloqueadas por defecto en un mundo nuevo. */
    private static final String[] DEFAULT_MOBS = {
            "villager", "zombie_villager", "wandering_trader", "trader_llama",
            "shulker", "horse", "donkey", "mule", "wolf", "llama", "nautilus",
            "cod", "salmon", "pufferfish", "tropical_fish", "fox", "cat",
            "enderman", "strider", "evoker", "endermite", "vex"
    };

    /** Items bloqueados por defecto (crafteo + spawneo + uso). */
    private static final String[] DEFAULT_ITEMS = {
            "mace",
            "respawn_anchor",
            "end_crystal",
            "tnt",
            "totem_of_undying",
            "hopper",
            "wooden_spear", "stone_spear", "copper_spear", "iron_spear",
            "golden_spear", "diamond_spear", "netherite_spear",
            "shulker_box",
            "cobweb",
            "piston", "sticky_piston",
            "beacon",
            "ender_pearl",
            "ender_chest",
            "minecart", "chest_minecart", "furnace_minecart", "hopper_minecart", "tnt_minecart",
            "rail", "powered_rail", "detector_rail", "activator_rail"
    };

    private BlocklistManager() {}

    public static void init() {
        // Must run before any add, remove or toggle, since saving needs configFile set. Loading
        // here replaces all in-memory lists with this world's file.
        configFile = Cepa100.getCarpetaMundo().resolve("bloqueos.json");
        loadConfig();
    }

    public static void registerEvents() {
        // Click derecho en aire (items en mano)
        UseItemCallback.EVENT.register(BlocklistManager::onUseItem);

        // Click derecho en bloque
        UseBlockCallback.EVENT.register(BlocklistManager::onUseBlock);

        // Atacar entidad
        AttackEntityCallback.EVENT.register(BlocklistManager::onAttackEntity);

        // Daño bloqueado si el atacante lleva en la mano principal un item de uso bloqueado
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // For projectiles the causing entity is the shooter, so the shooter's current
            // main-hand item decides. The off hand is never checked here.
            if (source.getEntity() instanceof ServerPlayer player) {
                ItemStack hand = player.getMainHandItem();
                if (!hand.isEmpty() && isUseBlocked(hand.getItem())) {
                    // Returning false cancels the damage completely.
                    return false;
                }
            }
            return true;
        });

        // Clients get the full lists on join and whenever they ask, so a GUI opened later never
        // shows stale data.
        ServerPlayNetworking.registerGlobalReceiver(LockRequestPayload.TYPE, (p, ctx) -> sendSync(ctx.player()));
        ServerPlayNetworking.registerGlobalReceiver(ToggleEntryPayload.TYPE, (p, ctx) -> handleToggleEntry(ctx.player(), p));
        ServerPlayNetworking.registerGlobalReceiver(ToggleCategoryPayload.TYPE, (p, ctx) -> handleToggleCategory(ctx.player(), p));
        ServerPlayConnectionEvents.JOIN.register((h, s, srv) -> sendSync(h.getPlayer()));
    }

    private static InteractionResult onUseItem(Player player, Level world, InteractionHand hand) {
        return denyIfBlocked(player, world, hand);
    }

    private static InteractionResult onUseBlock(Player player, Level world, InteractionHand hand, BlockHitResult hit) {
        return denyIfBlocked(player, world, hand);
    }

    private static InteractionResult onAttackEntity(Player player, Level world, InteractionHand hand, Entity entity, EntityHitResult hit) {
        return denyIfBlocked(player, world, hand);
    }

    private static InteractionResult denyIfBlocked(Player player, Level world, InteractionHand hand) {
        // Only the server decides. The client passes so the server's result is authoritative.
        if (world.isClientSide()) return InteractionResult.PASS;

        ItemStack stack = player.getItemInHand(hand);
        // PASS lets other callbacks and vanilla handling continue. Only blocked use-category items
        // are stopped.
        if (stack.isEmpty() || !isUseBlocked(stack.getItem())) return InteractionResult.PASS;

        if (player instanceof ServerPlayer sp) {
            // The second argument true shows the text above the hotbar instead of in chat.
            sp.sendSystemMessage(
                    Component.literal("Este objeto est\u00e1 bloqueado por un administrador."),
                    true);
        }
        // FAIL cancels the interaction and stops later callbacks.
        return InteractionResult.FAIL;
    }

    // --- Sync y peticiones ---

    private static void sendSync(ServerPlayer player) {
        // Mobs e items se envian en formato CSV; los items bloqueados van en tres
        // listas segun su categoria (crafteo/spawneo/uso).
        ServerPlayNetworking.send(player, new BlocklistSyncPayload(
                serializeMobs(),
                joinIds(craftBlocklist),
                joinIds(spawnEggBlocklist),
                joinIds(useBlocklist)
        ));
    }

    /** Aplica la edicion de una fila desde la GUI (solo admins) y resincroniza a todos. */
    private static void handleToggleEntry(ServerPlayer player, ToggleEntryPayload payload) {
        // Players below gamemaster permission level are ignored silently, with no reply or resync.
        if (!Commands.LEVEL_GAMEMASTERS.check(player.createCommandSourceStack().permissions())) return;

        Identifier id = Identifier.tryParse(payload.id());
        if (id == null) return;
        if ("mob".equals(payload.kind())) {
            toggleMob(id);
        } else if ("item".equals(payload.kind())) {
            toggleItem(id);
        } else {
            return;
        }
        // Every online player gets the new lists, not only the editor, so all open GUIs stay
        // consistent.
        broadcastSync(player);
    }

    /** Alterna la categoria del item indicado en la fila (crafteo/spawneo/uso). */
    private static void handleToggleCategory(ServerPlayer player, ToggleCategoryPayload payload) {
        Cepa100.LOGGER.info("[Bloqueo] onToggleDimensionRecibido de {}: id={} dimension={}",
                player.getGameProfile().name(), payload.id(), payload.category());
        if (!Commands.LEVEL_GAMEMASTERS.check(player.createCommandSourceStack().permissions())) {
            Cepa100.LOGGER.info("[Bloqueo] Permiso denegado para {}", player.getGameProfile().name());
            return;
        }
        Identifier id = Identifier.tryParse(payload.id());
        // valueOf needs the exact constant name, case included: "USO" works, "uso" gives null.
        BlockCategory cat = parseCategory(payload.category());
        if (id == null || cat == null) {
            Cepa100.LOGGER.info("[Bloqueo] id o dimension nulos tras parsear: id={} dimension={}", id, cat);
            return;
        }
        boolean nowBlocked = toggleInCategory(id, cat);
        Cepa100.LOGGER.info("[Bloqueo] {} en {} queda bloqueado={}", id, cat, nowBlocked);
        broadcastSync(player);
    }

    private static BlockCategory parseCategory(String name) {
        try {
            return BlockCategory.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void broadcastSync(ServerPlayer source) {
        for (ServerPlayer p : source.level().getServer().getPlayerList().getPlayers()) {
            sendSync(p);
        }
    }

    // --- Consultas ---

    public static boolean isMobBlocked(EntityType<?> type) {
        return mobBlocklist.contains(BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }

    /** Item bloqueado en cualquier categoria (crafteo, spawneo o uso). */
    public static boolean isItemBlocked(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return craftBlocklist.contains(id) || spawnEggBlocklist.contains(id) || useBlocklist.contains(id);
    }

    public static boolean isCraftBlocked(Item item) {
        return craftBlocklist.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public static boolean isSpawnEggBlocked(Item item) {
        return spawnEggBlocklist.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public static boolean isUseBlocked(Item item) {
        return useBlocklist.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    /** Añade un mob a la lista. Devuelve true si se añadió (no estaba ya). */
    public static boolean addMob(Identifier id) {
        boolean added = mobBlocklist.add(id);
        // Saves only on a real change, so repeated adds of the same id do not rewrite the file.
        if (added) saveConfig();
        return added;
    }

    /** Elimina un mob de la lista. Devuelve true si se eliminó. */
    public static boolean removeMob(Identifier id) {
        boolean removed = mobBlocklist.remove(id);
        if (removed) saveConfig();
        return removed;
    }

    /** Añade un item a las categorías de Crafteo, Spawneo y Uso. */
    public static boolean addItem(Identifier id) {
        // Non-short-circuit | so all three adds always run. With || the later sets would be
        // skipped once an earlier add returned true. Saves once if any set changed.
        boolean added = craftBlocklist.add(id) | spawnEggBlocklist.add(id) | useBlocklist.add(id);
        if (added) saveConfig();
        return added;
    }

    /** Elimina un item de las categorías de Crafteo, Spawneo y Uso. */
    public static boolean removeItem(Identifier id) {
        // Same as addItem: | makes sure the id leaves all three sets, not just the first one that
        // held it.
        boolean removed = craftBlocklist.remove(id) | spawnEggBlocklist.remove(id) | useBlocklist.remove(id);
        if (removed) saveConfig();
        return removed;
    }

    /** Todos los mobs bloqueados (vista de solo lectura). */
    public static Set<Identifier> getMobs() {
        // A live read-only view: later changes show through it.
        return Collections.unmodifiableSet(mobBlocklist);
    }

    /** Todos los items bloqueados, sin duplicados entre categorías. */
    public static Set<Identifier> getBlockedItems() {
        // A fresh copy, so unlike getMobs it does not follow later changes.
        Set<Identifier> all = new HashSet<>(craftBlocklist);
        all.addAll(spawnEggBlocklist);
        all.addAll(useBlocklist);
        return Collections.unmodifiableSet(all);
    }

    /** Serializa la lista de mobs como cadena CSV (sin espacios). */
    public static String serializeMobs() {
        return joinIds(mobBlocklist);
    }

    /** Serializa un conjunto de identifiers a CSV (orden estable). */
    private static String joinIds(Set<Identifier> set) {
        // Sorted so the same set always gives the same string. An empty set gives "". Identifiers
        // cannot contain commas, so splitting on "," recovers them.
        return set.stream()
                .map(Identifier::toString)
                .sorted()
                .collect(Collectors.joining(","));
    }

    // --- Toggle (GUI) ---

    public static boolean toggleMob(Identifier id) {
        boolean blocked = mobBlocklist.contains(id);
        if (blocked) removeMob(id); else addMob(id);
        // Returns the new state: true means the mob is now blocked.
        return !blocked;
    }

    public static boolean toggleItem(Identifier id) {
        // An item blocked in even one category counts as blocked here, so the toggle clears all
        // three sets. Only an item in none of them gets added to all three.
        // Looked up by id, so an entry whose item is not registered can still be removed.
        boolean blocked = getBlockedItems().contains(id);
        if (blocked) removeItem(id); else addItem(id);
        return !blocked;
    }

    /**
     * Alterna un bloqueo en la categoria de items indicada (CRAFTEO, SPAWNEO o USO).
     * Devuelve true si la entrada queda bloqueada tras la operacion.
     */
    public static boolean toggleInCategory(Identifier id, BlockCategory category) {
        Set<Identifier> set = getCategorySet(category);
        // The set always changes here, so the unconditional save always writes a real change.
        boolean nowBlocked = !set.contains(id);
        if (nowBlocked) {
            set.add(id);
        } else {
            set.remove(id);
        }
        saveConfig();
        return nowBlocked;
    }

    /** Indica si un id esta bloqueado en la categoria de items indicada. */
    public static boolean isBlockedInCategory(Identifier id, BlockCategory category) {
        return getCategorySet(category).contains(id);
    }

    private static Set<Identifier> getCategorySet(BlockCategory category) {
        return switch (category) {
            case CRAFTEO -> craftBlocklist;
            case SPAWNEO -> spawnEggBlocklist;
            case USO -> useBlocklist;
        };
    }

    // --- Persistencia ---

    private static void loadConfig() {
        // Cleared first so a second init for another world does not merge with the previous
        // world's lists.
        mobBlocklist.clear();
        craftBlocklist.clear();
        spawnEggBlocklist.clear();
        useBlocklist.clear();

        // Defaults apply only when the file is absent. They are saved at once, so later loads read
        // the file instead.
        if (!Files.exists(configFile)) {
            // Primera ejecución: establecer valores por defecto
            for (String id : DEFAULT_MOBS) mobBlocklist.add(Identifier.withDefaultNamespace(id));
            for (String id : DEFAULT_ITEMS) {
                Identifier itemId = Identifier.withDefaultNamespace(id);
                craftBlocklist.add(itemId);
                spawnEggBlocklist.add(itemId);
                useBlocklist.add(itemId);
            }
            saveConfig();
            return;
        }

        try (Reader reader = Files.newBufferedReader(configFile)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // An empty file parses to null and leaves every set empty. No defaults are applied and
            // nothing is rewritten.
            if (json == null) return;

            // Mobs se cargan igual en ambos formatos
            readIds(json, "mobs", mobBlocklist);

            // The flat "items" key wins: if both formats are present, the categorized keys are
            // ignored. Saving right away rewrites the file in categorized form, so the next load
            // takes the else branch.
            if (json.has("items")) {
                // Formato plano: todos los items se expanden a las tres categorías.
                // Tras cargarlo, se reescribe en formato categorizado.
                Set<Identifier> flat = new HashSet<>();
                readIds(json, "items", flat);
                craftBlocklist.addAll(flat);
                spawnEggBlocklist.addAll(flat);
                useBlocklist.addAll(flat);
                saveConfig();
            } else {
                // Formato categorizado
                readIds(json, "items_crafteo", craftBlocklist);
                readIds(json, "items_spawneo",  spawnEggBlocklist);
                readIds(json, "items_uso",      useBlocklist);
            }
        } catch (IOException | RuntimeException e) {
            // A read or parse failure keeps whatever was loaded before the error and does not
            // rewrite the file.
            Cepa100.LOGGER.warn("No se pudo leer bloqueos.json: {}", e.getMessage());
        }
    }

    private static void readIds(JsonObject json, String key, Set<Identifier> target) {
        // A missing key gives null and leaves the target set unchanged.
        JsonArray arr = json.getAsJsonArray(key);
        if (arr == null) return;
        for (JsonElement el : arr) {
            // Entries that are not valid identifiers are skipped silently.
            Identifier id = Identifier.tryParse(el.getAsString());
            if (id != null) target.add(id);
        }
    }

    private static void saveConfig() {
        try {
            // Creates the world folder if needed, since the first save can happen before anything
            // else writes there.
            Files.createDirectories(configFile.getParent());
            JsonObject json = new JsonObject();
            json.add("mobs", toJsonArray(mobBlocklist));
            json.add("items_crafteo", toJsonArray(craftBlocklist));
            json.add("items_spawneo", toJsonArray(spawnEggBlocklist));
            json.add("items_uso",     toJsonArray(useBlocklist));
            // Overwrites the previous file completely.
            try (Writer writer = Files.newBufferedWriter(configFile)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar bloqueos.json: {}", e.getMessage());
        }
    }

    private static JsonArray toJsonArray(Set<Identifier> ids) {
        JsonArray arr = new JsonArray();
        // Orden estable para que el JSON guardado no cambie entre guardados.
        ids.stream().map(Identifier::toString).sorted().forEach(arr::add);
        return arr;
    }
}
