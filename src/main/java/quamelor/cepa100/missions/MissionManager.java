/*
 * Tracks each player's progress on missions scheduled by day in a JSON file in the world folder.
 * Finished missions pay coins, and missed required missions cost lives. init resolves both file
 * paths, reloads the mission definitions, clears every per-player map and refills them from the
 * progress file; registerEvents then hooks the server events. Block breaks, mob kills,
 * water-bucket use and a periodic tick all feed addProgress, which matches active missions by type
 * and key, caps progress, completes missions and rewrites the progress file. punishMissedDay and
 * onPlayerJoin take lives through PlayerLives based on required missions.
 */
package quamelor.cepa100.missions;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.EnchantmentKeys;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.PlayerLives;
import quamelor.cepa100.progress.SeasonManager;

/**
 * Gestiona misiones por día: carga, progreso por jugador y castigos.
 *
 * Las misiones se definen en el archivo {@code misiones.json} dentro de la carpeta del mundo;
 * el progreso de cada jugador se guarda en {@code misiones_jugadores.json}.
 */
public final class MissionManager {

    /**
     * Set by init and read by loadMissions, so init must run before any mission is loaded.
     */
    private static Path missionsPath;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * tick does its work only on every 20th server tick, which is once per second at the normal
     * rate of 20 ticks per second.
     */
    private static final int TICK_INTERVAL = 20;

    /**
     * Progressed by onBlockBreak whenever a block is broken with a Silk Touch main-hand item. The
     * keys below are polled by checkSpecialEvent from tick instead.
     */
    private static final String KEY_SILK_TOUCH = "extremo3:toque_seda";

    /**
     * Each of these keys maps, in checkSpecialEvent, to a condition checked against the player's
     * current inventory or equipment.
     */
    private static final String KEY_ENCHANT_SWORD = "extremo3:encantar_filo4";

    private static final String KEY_FULL_PVE = "extremo3:full_pve4";

    private static final String KEY_FULL_PVP = "extremo3:full_pvp4";

    private static final String KEY_LOCK_OBTAINED = "extremo3:conseguir_candado";

    private static final String KEY_FULL_NETHERITE = "extremo3:full_netherite";

    /**
     * Structure keys listed here are tested by tag, so any structure carrying that tag counts.
     * Keys not listed fall back to a registry lookup in isStructureReached.
     */
    private static final Map<String, TagKey<net.minecraft.world.level.levelgen.structure.Structure>> STRUCTURE_TAGS =
            Map.of(
                    "minecraft:mineshaft", StructureTags.MINESHAFT,
                    "minecraft:shipwreck", StructureTags.SHIPWRECK,
                    "minecraft:ruined_portal", StructureTags.RUINED_PORTAL,
                    "minecraft:ocean_ruin", StructureTags.OCEAN_RUIN,
                    "minecraft:village", StructureTags.VILLAGE);

    /**
     * Handled as a structure key, but isStructureReached answers it by scanning nearby blocks for
     * budding amethyst.
     */
    private static final String KEY_AMETHYST_GEODE = "extremo3:geoda_amatista";

    /**
     * Half-width of the scanned cube: a radius of 6 gives 13 × 13 × 13 = 2197 block lookups per
     * check.
     */
    private static final int GEODE_RADIUS = 6;

    /**
     * One shared key for all biome discoveries; each newly visited biome adds 1.
     */
    private static final String KEY_NEW_BIOME = "extremo3:bioma_nuevo";

    private static final String KEY_WATERDROP = "extremo3:waterdrop";

    /**
     * Minimum accumulated fall distance, in blocks, for a mid-air water-bucket use to count.
     */
    private static final double WATER_FALL_DISTANCE = 60.0D;

    /**
     * A TreeMap keeps days in ascending order, so missionsUpTo returns earlier days' missions
     * first.
     */
    private static final Map<Integer, List<Mission>> missionsByDay = new TreeMap<>();
    /**
     * Maps player to (mission id → progress); addProgress never stores more than the mission's
     * amount.
     */
    private static final Map<java.util.UUID, Map<String, Integer>> progressByPlayer = new HashMap<>();

    /**
     * Once an id is here, tick and addProgress skip that mission, so it can only be rewarded once.
     */
    private static final Map<java.util.UUID, Set<String>> completedByPlayer = new HashMap<>();

    /**
     * Last crafted-item statistic seen per item; tick credits only the increase since this
     * snapshot.
     */
    private static final Map<java.util.UUID, Map<Identifier, Integer>> lastCraftCountByPlayer = new HashMap<>();

    /**
     * Last fish-caught statistic seen per player, used the same way by checkFishing.
     */
    private static final Map<java.util.UUID, Integer> lastFishCountByPlayer = new HashMap<>();

    private static final String KEY_FISHING = "extremo3:pescar";

    /**
     * Biomes already counted per player; only a first visit adds progress, and the set is
     * persisted.
     */
    private static final Map<java.util.UUID, Set<Identifier>> visitedBiomesByPlayer = new HashMap<>();

    /**
     * Day the player first joined. Its presence marks that the join penalty was already applied.
     */
    private static final Map<java.util.UUID, Integer> joinDayByPlayer = new HashMap<>();

    /**
     * Counts server ticks toward TICK_INTERVAL; reset to 0 by init and by each working tick.
     */
    private static int tickCounter = 0;

    private MissionManager() {}

    /**
     * Copies the default missions file if none exists, then loads missions. It clears all
     * per-player maps before loading progress, so nothing from an earlier init call mixes into the
     * newly read data.
     */
    public static void init() {
        missionsPath = Cepa100.getCarpetaMundo().resolve("misiones.json");
        Cepa100.copiarPredeterminadoSiNoExiste(missionsPath, "misiones.json");
        loadMissions();
        progressByPlayer.clear();
        completedByPlayer.clear();
        lastCraftCountByPlayer.clear();
        lastFishCountByPlayer.clear();
        visitedBiomesByPlayer.clear();
        joinDayByPlayer.clear();
        tickCounter = 0;
        // Must be set before loadPlayerProgress and before any handler calls savePlayerProgress.
        playerProgressPath = Cepa100.getCarpetaMundo().resolve("misiones_jugadores.json");
        loadPlayerProgress();
    }

    private static Path playerProgressPath;

    /**
     * Each top-level key is a player UUID whose object holds optional sections. A missing section
     * leaves that player out of the matching map. Keys that do not parse as a UUID are skipped.
     */
    private static void loadPlayerProgress() {
        if (!Files.exists(playerProgressPath)) return;
        try (Reader reader = Files.newBufferedReader(playerProgressPath)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                java.util.UUID uuid;
                try {
                    uuid = java.util.UUID.fromString(entry.getKey());
                } catch (IllegalArgumentException ignored) {
                    continue;
                }
                // A non-object value throws; the catch below logs it, keeping players already
                // loaded and dropping the rest.
                JsonObject player = entry.getValue().getAsJsonObject();
                if (player.has("progreso")) {
                    Map<String, Integer> progress = new HashMap<>();
                    JsonObject progressObject = player.getAsJsonObject("progreso");
                    for (String key : progressObject.keySet()) {
                        progress.put(key, progressObject.get(key).getAsInt());
                    }
                    progressByPlayer.put(uuid, progress);
                }
                if (player.has("completadas")) {
                    Set<String> completed = new HashSet<>();
                    for (JsonElement key : player.getAsJsonArray("completadas")) {
                        completed.add(key.getAsString());
                    }
                    completedByPlayer.put(uuid, completed);
                }
                if (player.has("ultimo-crafteo-visto")) {
                    Map<Identifier, Integer> crafts = new HashMap<>();
                    JsonObject craftObject = player.getAsJsonObject("ultimo-crafteo-visto");
                    for (String key : craftObject.keySet()) {
                        // Keys that are not valid identifiers are dropped without a warning.
                        Identifier id = Identifier.tryParse(key);
                        if (id != null) {
                            crafts.put(id, craftObject.get(key).getAsInt());
                        }
                    }
                    lastCraftCountByPlayer.put(uuid, crafts);
                }
                if (player.has("ultimo-pesca-visto")) {
                    lastFishCountByPlayer.put(uuid, player.get("ultimo-pesca-visto").getAsInt());
                }
                if (player.has("biomas-visitados")) {
                    Set<Identifier> biomes = new HashSet<>();
                    for (JsonElement key : player.getAsJsonArray("biomas-visitados")) {
                        Identifier id = Identifier.tryParse(key.getAsString());
                        if (id != null) {
                            biomes.add(id);
                        }
                    }
                    visitedBiomesByPlayer.put(uuid, biomes);
                }
                if (player.has("dia-de-ingreso")) {
                    joinDayByPlayer.put(uuid, player.get("dia-de-ingreso").getAsInt());
                }
            }
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer misiones_jugadores.json: {}", e.getMessage());
        }
    }

    /**
     * Rewrites the whole file from the union of UUIDs across all six maps. A player present in
     * only one map still gets an entry, holding just that section. Called after each progress
     * change and on first join.
     */
    private static void savePlayerProgress() {
        try {
            Files.createDirectories(playerProgressPath.getParent());
            JsonObject root = new JsonObject();
            Set<java.util.UUID> uuids = new HashSet<>();
            uuids.addAll(progressByPlayer.keySet());
            uuids.addAll(completedByPlayer.keySet());
            uuids.addAll(lastCraftCountByPlayer.keySet());
            uuids.addAll(lastFishCountByPlayer.keySet());
            uuids.addAll(visitedBiomesByPlayer.keySet());
            uuids.addAll(joinDayByPlayer.keySet());
            for (java.util.UUID uuid : uuids) {
                JsonObject player = new JsonObject();
                Map<String, Integer> progress = progressByPlayer.get(uuid);
                if (progress != null) {
                    JsonObject progressObject = new JsonObject();
                    progress.forEach(progressObject::addProperty);
                    player.add("progreso", progressObject);
                }
                Set<String> completed = completedByPlayer.get(uuid);
                if (completed != null) {
                    JsonArray completedArray = new JsonArray();
                    completed.forEach(completedArray::add);
                    player.add("completadas", completedArray);
                }
                Map<Identifier, Integer> crafts = lastCraftCountByPlayer.get(uuid);
                if (crafts != null) {
                    JsonObject craftObject = new JsonObject();
                    crafts.forEach((id, count) -> craftObject.addProperty(id.toString(), count));
                    player.add("ultimo-crafteo-visto", craftObject);
                }
                if (lastFishCountByPlayer.containsKey(uuid)) {
                    player.addProperty("ultimo-pesca-visto", lastFishCountByPlayer.get(uuid));
                }
                Set<Identifier> biomes = visitedBiomesByPlayer.get(uuid);
                if (biomes != null) {
                    JsonArray biomesArray = new JsonArray();
                    biomes.forEach(id -> biomesArray.add(id.toString()));
                    player.add("biomas-visitados", biomesArray);
                }
                if (joinDayByPlayer.containsKey(uuid)) {
                    player.addProperty("dia-de-ingreso", joinDayByPlayer.get(uuid));
                }
                root.add(uuid.toString(), player);
            }
            // Overwrites the previous file contents entirely with the rebuilt root object.
            try (Writer writer = Files.newBufferedWriter(playerProgressPath)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar misiones_jugadores.json: {}", e.getMessage());
        }
    }

    /**
     * Handlers use the paths and maps that init prepares, so init must have run before events
     * start arriving.
     */
    public static void registerEvents() {
        ServerLivingEntityEvents.AFTER_DEATH.register(MissionManager::onEntityDeath);
        ServerTickEvents.END_SERVER_TICK.register(MissionManager::tick);

        PlayerBlockBreakEvents.AFTER.register(MissionManager::onBlockBreak);
        // JOIN supplies the connection handler; the joining player is taken from it.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerJoin(handler.getPlayer()));
        UseItemCallback.EVENT.register(MissionManager::onUseItem);
    }

    /**
     * Only observes the use and always returns PASS, so the bucket behaves normally.
     */
    private static InteractionResult onUseItem(Player player, Level world, InteractionHand hand) {
        if (world.isClientSide() || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.PASS;
        }
        // The player must be airborne with enough accumulated fall distance. For example, using
        // the bucket after falling 70 blocks (≥ 60) counts.
        if (player.getItemInHand(hand).is(Items.WATER_BUCKET) && !player.onGround()) {
            if (player.fallDistance >= WATER_FALL_DISTANCE) {
                addProgress(sp, ObjectiveType.EVENTO_ESPECIAL, KEY_WATERDROP, 1);
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Applies the late-join penalty only on a player's first join, when no join day is recorded
     * yet.
     */
    private static void onPlayerJoin(ServerPlayer player) {
        java.util.UUID uuid = player.getUUID();
        if (joinDayByPlayer.containsKey(uuid)) {
            return;
        }
        int current = SeasonManager.getCurrentDay();
        // The join day is recorded and saved before the penalty, so any later rejoin returns early
        // and is never penalized again.
        joinDayByPlayer.put(uuid, current);
        savePlayerProgress();
        // Cada día anterior con misión obligatoria cuesta una vida al entrar por primera vez.
        int missed = 0;
        // Counts days strictly before today, ignoring skipped days. Example: today is 5, days 2
        // and 4 have required missions, day 4 is skipped, so missed = 1.
        for (int day = 1; day < current; day++) {
            if (SeasonManager.isSkipped(day)) continue;
            if (missionsByDay.getOrDefault(day, List.of()).stream().anyMatch(Mission::required)) {
                missed++;
            }
        }
        if (missed <= 0) return;
        // All missed days are subtracted in one call; no lower bound on lives is applied here.
        PlayerLives.setLives(player, PlayerLives.getLives(player) - missed);
        player.sendSystemMessage(Component.literal(
                "\u2718 Te perdiste " + missed + " día(s) con misión obligatoria antes de unirte — pierdes " + missed + " vida(s).")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xD62828))));
    }

    /**
     * Top-level keys are day numbers, each holding missions keyed by id. "tipo" must name an
     * ObjectiveType constant, and "clave" is required. "cantidad" defaults to 1, "obligatoria" to
     * false, "recompensa" to 0, and the name to describeMission's text.
     */
    private static void loadMissions() {
        missionsByDay.clear();
        if (!Files.exists(missionsPath)) return;
        try (Reader reader = Files.newBufferedReader(missionsPath)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            for (Map.Entry<String, JsonElement> dayEntry : root.entrySet()) {
                // A non-numeric day key or unknown tipo throws a RuntimeException, caught below.
                // Days already put stay loaded and the remaining days are dropped.
                int day = Integer.parseInt(dayEntry.getKey());
                JsonObject dayObj = dayEntry.getValue().getAsJsonObject();
                List<Mission> list = new java.util.ArrayList<>();
                for (Map.Entry<String, JsonElement> mEntry : dayObj.entrySet()) {
                    String id = mEntry.getKey();
                    JsonObject mo = mEntry.getValue().getAsJsonObject();
                    ObjectiveType type = ObjectiveType.valueOf(mo.get("tipo").getAsString());
                    String targetKey = mo.get("clave").getAsString();
                    int amount = mo.has("cantidad") ? mo.get("cantidad").getAsInt() : 1;
                    boolean required = mo.has("obligatoria") && mo.get("obligatoria").getAsBoolean();
                    int reward = mo.has("recompensa") ? mo.get("recompensa").getAsInt() : 0;
                    String name = mo.has("nombre") ? mo.get("nombre").getAsString() : describeMission(type, targetKey);
                    List<String> descr = new java.util.ArrayList<>();
                    if (mo.has("descripcion")) {
                        for (JsonElement l : mo.getAsJsonArray("descripcion")) descr.add(l.getAsString());
                    }
                    list.add(new Mission(id, name, day, type, required, reward, amount, targetKey, descr));
                }
                missionsByDay.put(day, list);
            }
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer misiones.json: {}", e.getMessage());
        }
    }

    /**
     * Uses the identifier path when the key parses, otherwise the raw key. Example: MATAR_MOB with
     * "minecraft:zombie_villager" gives "Derrotar Zombie Villager"; PESCAR and DESCUBRIR_BIOMA
     * ignore the key.
     */
    private static String describeMission(ObjectiveType type, String key) {
        Identifier id = Identifier.tryParse(key);
        String item = formatName(id != null ? id.getPath() : key);
        return switch (type) {
            case CRAFTEAR_ITEM -> "Fabricar " + item;
            case MATAR_MOB -> "Derrotar " + item;
            case MINAR_BLOQUE -> "Minar " + item;
            case MINAR_CON_SEDA -> "Minar " + item + " con Toque de Seda";
            case CULTIVAR -> "Cultivar " + item;
            case PESCAR -> "Pescar";
            case EVENTO_ESPECIAL -> "Completar " + item;
            case ENCONTRAR_ESTRUCTURA -> "Encontrar " + item;
            case DESCUBRIR_BIOMA -> "Descubrir Biomas";
        };
    }

    /**
     * Splits on underscores and capitalizes each part, skipping empty parts from doubled
     * underscores. For example, "diamond__ore" becomes "Diamond Ore".
     */
    private static String formatName(String raw) {
        String[] parts = raw.toLowerCase(java.util.Locale.ROOT).split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        }
        return sb.toString();
    }

    /**
     * Missions stay active after their own day, so every day up to and including the given day
     * contributes. A new list is built on every call, and tick calls this once per player each
     * second.
     */
    public static List<Mission> missionsUpTo(int day) {
        List<Mission> result = new java.util.ArrayList<>();
        for (Map.Entry<Integer, List<Mission>> entry : missionsByDay.entrySet()) {
            if (entry.getKey() <= day) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Returns 0 when the player or mission has no record.
     */
    public static int getProgress(ServerPlayer player, String missionId) {
        return progressByPlayer.getOrDefault(player.getUUID(), Map.of()).getOrDefault(missionId, 0);
    }

    public static boolean isCompleted(ServerPlayer player, String missionId) {
        return completedByPlayer.getOrDefault(player.getUUID(), Set.of()).contains(missionId);
    }

    /**
     * Player victims are ignored, and only kills credited to a ServerPlayer count, keyed by entity
     * type id such as "minecraft:zombie".
     */
    private static void onEntityDeath(LivingEntity victim, DamageSource source) {
        if (victim instanceof ServerPlayer) return;
        if (!(source.getEntity() instanceof ServerPlayer player)) return;
        Identifier type = BuiltInRegistries.ENTITY_TYPE.getKey(victim.getType());
        addProgress(player, ObjectiveType.MATAR_MOB, type.toString(), 1);
    }

    /**
     * One break can feed several objectives: MINAR_BLOQUE for every break, the silk-touch event
     * plus MINAR_CON_SEDA with a Silk Touch main-hand item, and CULTIVAR for a mature crop.
     */
    private static void onBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        if (!(player instanceof ServerPlayer sp)) return;
        Identifier block = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        addProgress(sp, ObjectiveType.MINAR_BLOQUE, block.toString(), 1);
        if (hasEnchantmentOnStack(sp, sp.getMainHandItem(), Enchantments.SILK_TOUCH, 1)) {
            addProgress(sp, ObjectiveType.EVENTO_ESPECIAL, KEY_SILK_TOUCH, 1);
            addProgress(sp, ObjectiveType.MINAR_CON_SEDA, block.toString(), 1);
        }
        if (isFullyGrown(state)) {
            addProgress(sp, ObjectiveType.CULTIVAR, block.toString(), 1);
        }
    }

    /**
     * Only CropBlock subclasses and nether wart are recognized; nether wart counts from age 3. Any
     * other block never counts as grown.
     */
    private static boolean isFullyGrown(BlockState state) {
        if (state.getBlock() instanceof CropBlock crop) {
            return crop.isMaxAge(state);
        }
        if (state.getBlock() instanceof NetherWartBlock) {
            return state.getValue(NetherWartBlock.AGE) >= 3;
        }
        return false;
    }

    /**
     * Returns false when the enchantment is absent from the world's registry.
     */
    private static boolean hasEnchantmentOnStack(ServerPlayer player, ItemStack stack,
            ResourceKey<Enchantment> key, int minLevel) {
        net.minecraft.core.Registry<Enchantment> registry =
                player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        return registry.getOptional(key)
                .map(ench -> EnchantmentHelper.getItemEnchantmentLevel(registry.wrapAsHolder(ench), stack) >= minLevel)
                .orElse(false);
    }

    /**
     * Searches the non-equipment inventory slots first, then the offhand; a single qualifying
     * sword is enough.
     */
    private static boolean hasEnchantmentOnSword(ServerPlayer player, ResourceKey<Enchantment> key,
            int minLevel) {
        net.minecraft.core.Registry<Enchantment> registry =
                player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        return registry.getOptional(key).map(ench -> {
            net.minecraft.core.Holder<Enchantment> holder = registry.wrapAsHolder(ench);
            for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
                if (stack.is(ItemTags.SWORDS)
                        && EnchantmentHelper.getItemEnchantmentLevel(holder, stack) >= minLevel) {
                    return true;
                }
            }
            ItemStack offhand = player.getOffhandItem();
            return offhand.is(ItemTags.SWORDS)
                    && EnchantmentHelper.getItemEnchantmentLevel(holder, offhand) >= minLevel;
        }).orElse(false);
    }

    private static boolean hasEnchantmentOnArmor(ServerPlayer player, ResourceKey<Enchantment> key,
            int minLevel) {
        net.minecraft.core.Registry<Enchantment> registry =
                player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        return registry.getOptional(key).map(ench -> {
            net.minecraft.core.Holder<Enchantment> holder = registry.wrapAsHolder(ench);
            // Only the slots the enchantment itself applies to are inspected. Empty slots are left
            // out, so a full set needs all four armor pieces, each reaching minLevel.
            java.util.Collection<ItemStack> armor = ench.getSlotItems(player).values();
            // Fewer than four occupied slots for this enchantment means the set is incomplete.
            if (armor.size() < 4) return false;
            for (ItemStack piece : armor) {
                if (EnchantmentHelper.getItemEnchantmentLevel(holder, piece) < minLevel) {
                    return false;
                }
            }
            return true;
        }).orElse(false);
    }

    /**
     * Checks item types only; enchantments and durability play no part.
     */
    private static boolean wearsNetheriteSet(ServerPlayer player) {
        return player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.HEAD).is(Items.NETHERITE_HELMET)
                && player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST).is(Items.NETHERITE_CHESTPLATE)
                && player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.LEGS).is(Items.NETHERITE_LEGGINGS)
                && player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.FEET).is(Items.NETHERITE_BOOTS);
    }

    /**
     * Resolves the key in one of three ways: the geode scan, the tag map, or the structure
     * registry. An unknown key or one that does not parse returns false. Only the block the player
     * stands in is tested.
     */
    private static boolean isStructureReached(ServerPlayer player, String targetKey) {
        if (KEY_AMETHYST_GEODE.equals(targetKey)) {
            return nearAmethystBudding(player);
        }
        if (!(player.level() instanceof ServerLevel level)) return false;
        BlockPos pos = player.blockPosition();
        TagKey<net.minecraft.world.level.levelgen.structure.Structure> tag = STRUCTURE_TAGS.get(targetKey);
        if (tag != null) {
            return level.structureManager().getStructureWithPieceAt(pos, tag).isValid();
        }
        Identifier id = Identifier.tryParse(targetKey);
        if (id == null) return false;
        ResourceKey<net.minecraft.world.level.levelgen.structure.Structure> key =
                ResourceKey.create(Registries.STRUCTURE, id);
        return level.registryAccess().lookupOrThrow(Registries.STRUCTURE)
                .getOptional(key)
                .map(structure -> level.structureManager().getStructureWithPieceAt(pos, structure).isValid())
                .orElse(false);
    }

    private static boolean nearAmethystBudding(ServerPlayer player) {
        BlockPos center = player.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-GEODE_RADIUS, -GEODE_RADIUS, -GEODE_RADIUS),
                center.offset(GEODE_RADIUS, GEODE_RADIUS, GEODE_RADIUS))) {
            if (player.level().getBlockState(pos).is(Blocks.BUDDING_AMETHYST)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The set's add returns true only for an unseen biome, so each biome advances progress once
     * per player for good.
     */
    private static void checkBiome(ServerPlayer player) {
        net.minecraft.core.Holder<Biome> biome = player.level().getBiome(player.blockPosition());
        Identifier id = player.level().registryAccess().lookupOrThrow(Registries.BIOME).getKey(biome.value());
        // A biome with no registry key is skipped.
        if (id == null) return;
        if (visitedBiomesByPlayer.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(id)) {
            addProgress(player, ObjectiveType.DESCUBRIR_BIOMA, KEY_NEW_BIOME, 1);
        }
    }

    /**
     * Only non-equipment slots are searched, so an item worn or held in the offhand is not found;
     * a null item counts as absent.
     */
    private static boolean hasItem(ServerPlayer player, Item item) {
        if (item == null) return false;
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(item)) return true;
        }
        return false;
    }

    /**
     * On the first observation the default equals the current count, so fish caught before
     * tracking began are never credited. Later, a snapshot of 3 and a current count of 5 add 2.
     */
    private static void checkFishing(ServerPlayer player) {
        int caught = player.getStats().getValue(Stats.CUSTOM, Stats.FISH_CAUGHT);
        int last = lastFishCountByPlayer.getOrDefault(player.getUUID(), caught);
        lastFishCountByPlayer.put(player.getUUID(), caught);
        if (caught > last) {
            addProgress(player, ObjectiveType.PESCAR, KEY_FISHING, caught - last);
        }
    }

    /**
     * Unknown keys, including KEY_SILK_TOUCH, give false here, so they never progress through
     * polling.
     */
    private static boolean checkSpecialEvent(ServerPlayer player, String targetKey) {
        return switch (targetKey) {
            case KEY_ENCHANT_SWORD -> hasEnchantmentOnSword(player, Enchantments.SHARPNESS, 4);
            case KEY_FULL_PVE -> hasEnchantmentOnArmor(player, EnchantmentKeys.PVE_PROTECTION, 4);
            case KEY_FULL_PVP -> hasEnchantmentOnArmor(player, EnchantmentKeys.PVP_PROTECTION, 4);
            case KEY_LOCK_OBTAINED -> hasItem(player, ModItems.padlock);
            case KEY_FULL_NETHERITE -> wearsNetheriteSet(player);
            default -> false;
        };
    }

    private static void tick(MinecraftServer server) {
        if (++tickCounter < TICK_INTERVAL) return;
        tickCounter = 0;
        int day = SeasonManager.getCurrentDay();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            checkFishing(player);
            checkBiome(player);
            for (Mission mission : missionsUpTo(day)) {
                if (isCompleted(player, mission.id())) continue;
                // A met special-event condition adds the full amount at once, completing the
                // mission on the first tick it holds.
                if (mission.type() == ObjectiveType.EVENTO_ESPECIAL) {
                    if (checkSpecialEvent(player, mission.targetKey())) {
                        addProgress(player, ObjectiveType.EVENTO_ESPECIAL, mission.targetKey(), mission.amount());
                    }
                    continue;
                }
                // Structure missions likewise complete on the first tick the player stands inside
                // a matching structure.
                if (mission.type() == ObjectiveType.ENCONTRAR_ESTRUCTURA) {
                    if (isStructureReached(player, mission.targetKey())) {
                        addProgress(player, ObjectiveType.ENCONTRAR_ESTRUCTURA, mission.targetKey(), mission.amount());
                    }
                    continue;
                }
                // Every other objective type is event-driven and is not handled by the tick.
                if (mission.type() != ObjectiveType.CRAFTEAR_ITEM) continue;
                Identifier craftId = Identifier.tryParse(mission.targetKey());
                // Keys that do not parse are skipped before the registry lookup.
                Item item = craftId != null ? BuiltInRegistries.ITEM.getValue(craftId) : null;
                if (item == null) continue;
                int current = player.getStats().getValue(Stats.ITEM_CRAFTED, item);
                Map<Identifier, Integer> seen = lastCraftCountByPlayer
                        .computeIfAbsent(player.getUUID(), k -> new HashMap<>());
                // An unseen item defaults to the current count, so crafts made before the first
                // check do not count.
                int last = seen.getOrDefault(craftId, current);
                seen.put(craftId, current);
                if (current > last) {
                    addProgress(player, ObjectiveType.CRAFTEAR_ITEM, mission.targetKey(), current - last);
                }
            }
        }
    }

    /**
     * Matches type and key case-insensitively across all active missions, so one event can advance
     * several missions that share them. Example: amount 10, progress 8, adding 5 stores 10 and
     * completes the mission.
     */
    public static void addProgress(ServerPlayer player, ObjectiveType type, String targetKey, int amount) {
        int day = SeasonManager.getCurrentDay();
        boolean changed = false;
        for (Mission mission : missionsUpTo(day)) {
            if (mission.type() != type) continue;
            if (!mission.targetKey().equalsIgnoreCase(targetKey)) continue;
            if (isCompleted(player, mission.id())) continue;
            Map<String, Integer> progress = progressByPlayer
                    .computeIfAbsent(player.getUUID(), k -> new HashMap<>());
            int current = progress.getOrDefault(mission.id(), 0);
            int updated = Math.min(mission.amount(), current + amount);
            progress.put(mission.id(), updated);
            changed = true;
            if (updated >= mission.amount()) {
                completeMission(player, mission);
            }
        }
        // Saves at most once per call, and only when some mission's progress was written.
        if (changed) savePlayerProgress();
    }

    /**
     * Records completion, pays the reward as a stack of coin items, then notifies the player with
     * a message and a sound. The message shows the reward even when it is 0.
     */
    private static void completeMission(ServerPlayer player, Mission mission) {
        completedByPlayer.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(mission.id());
        if (mission.reward() > 0) {
            ItemStack reward = new ItemStack(ModItems.coin, mission.reward());
            // When not everything fits, whatever is left in the stack is dropped at the player.
            if (!player.getInventory().add(reward)) {
                player.drop(reward, false);
            }
        }
        player.sendSystemMessage(Component.literal(
                "✔ Misión completada: " + mission.name() + " (+" + mission.reward() + " Minecoins)")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
        // A null player argument plays the sound for everyone nearby, including this player.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Checks only missions defined for exactly the given day, and only players online at the time
     * are checked. A player loses at most one life per day, however many required missions they
     * missed.
     */
    public static void punishMissedDay(MinecraftServer server, int day) {
        List<Mission> required = missionsByDay.getOrDefault(day, List.of()).stream()
                .filter(Mission::required).toList();
        if (required.isEmpty()) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            boolean anyMissed = false;
            for (Mission mission : required) {
                if (!isCompleted(player, mission.id())) {
                    anyMissed = true;
                    break;
                }
            }
            if (anyMissed) {
                PlayerLives.setLives(player, PlayerLives.getLives(player) - 1);
                player.sendSystemMessage(Component.literal(
                        "✘ No completaste la misión obligatoria del día " + day + " — pierdes una vida.")
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xD62828))));
            }
        }
    }
}
