/*
 * Runs a timed drop event on the overworld. A start comes from the per-tick scheduler, which
 * allows at most three automatic starts per season day, or from a public start call. Either way it
 * picks a site, loads the chunks it needs asynchronously, and builds either a structure template
 * or a .schem file spread over ticks. It then places a locked double chest and activates a square
 * zone. Clicking that chest starts the countdown, during which the tick handler shows the time
 * left, makes occupants glow at thresholds, spawns capped mob waves and finally gives a
 * chest-specific key to players still inside. Locked chests, schematic footprints and
 * replaced-block snapshots live in static maps persisted to JSON, so a chest can vanish and its
 * ground be restored after a restart.
 */
package quamelor.cepa100.components;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.claims.ClaimManager;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.NetworkPayloads.BoxSyncPayload;
import quamelor.cepa100.NetworkPayloads.GridSyncPayload;
import quamelor.cepa100.progress.SeasonManager;
import quamelor.cepa100.spawn.MobTable;
import quamelor.cepa100.spawn.MobVariant;
import quamelor.cepa100.waypoint.WaypointManager;

// Evento de drops: elige un lugar, construye la zona (estructura o .schem), coloca un cofre
// doble bloqueado, lleva el contador, las oleadas y el brillo, y reparte la Llave del Drop a
// quien siga en la zona al terminar.
public final class DropManager {

	/**
	 * Set by init. Every load and save method reads these paths, so init must run before any of
	 * them.
	 */
	private static Path dropsFile, blockedChestsFile, schematicsFile, snapshotsFile;
	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Number of weighted loot draws per opening. Each draw lands in a distinct shuffled slot, so
	 * at most 18 of the 54 slots hold items.
	 */
	private static final int lootRolls = 18;
	/**
	 * Layout of a footprint array: origin x, y, z followed by width, height and depth.
	 * restoreSnapshot and clearZoneItems read the size from the last three entries.
	 */
	private static final int footprintLength = 6;

	// Minutes between automatic events.
	private static int autoIntervalMinutes = 45;
	// Whether automatic events are triggered.
	private static boolean automaticEnabled = true;
	/**
	 * Countdown length after the chest is clicked, converted to ticks as minutes * 60 * 20, e.g.
	 * 12 minutes gives 14400 ticks.
	 */
	private static int eventDurationMinutes = 12;
	/**
	 * Wall-clock minutes from the end of an event until its chest and build are removed. It is
	 * stored as an absolute millisecond time, so the deadline survives a restart.
	 */
	private static int minutesUntilVanish = 15;
	/**
	 * Ticks allowed after activation before an unclicked zone is cancelled. Zero or a negative
	 * value disables the cancel branch in onServerTick.
	 */
	private static int minutesToAbandon = 30;
	/**
	 * Passed to ClaimManager.isClaimed to reject random sites near a claim. Exact-location zones
	 * skip this check.
	 */
	private static int minNexusDistance = 40;
	// Structure template id (default namespace "extremo3") or a .schem file in the world's
	// schematics folder — blank places only the chest.
	private static String schematicName = "";
	/**
	 * Shift applied to the build. For templates it moves the template corner away from the chest;
	 * for .schem builds it moves the origin computed from the sampled ground height.
	 */
	private static int schematicOffsetX = 0, schematicOffsetY = 0, schematicOffsetZ = 0;
	/**
	 * Per-axis distance band from the world spawn for random sites. randomZoneSpawn swaps the two
	 * values if the minimum exceeds the maximum.
	 */
	private static int minRange = 500, maxRange = 1500;
	// Half-width of the square event zone.
	private static int zoneRadius = 35;
	/**
	 * Replaced with fresh lists on every loadDrops, so entries from an earlier read never
	 * accumulate.
	 */
	private static List<VeinEntry> veins = new ArrayList<>();
	private static List<LootEntry> lootTable = new ArrayList<>();
	// Active zone and the chest anchor it was built around.
	private static DropZone zone;
	private static BlockPos zoneCenter;
	// Both halves of the drop's double chest, synced to clients.
	private static BlockPos chestPos, chestPosRight;
	/**
	 * Tick at which the running countdown ends; -1 while no countdown runs.
	 */
	private static long eventEndTick  = -1;
	// Tick the zone was activated; drives the abandon timeout.
	private static long lastZoneTick = -1;
	// Tick the countdown started, set when the zone's chest is first clicked.
	private static long eventStartTick = -1;
	/**
	 * False between activation and the first chest click. It selects the countdown branch or the
	 * abandon branch on each tick.
	 */
	private static boolean eventActive = false;
	// Tick of the next automatic event; -1 until seeded on the first tick.
	private static long nextAutoTick = -1;
	/**
	 * Only depth below the chest is limited; players any height above still count. With the chest
	 * at y=70, y=63 counts and y=62 does not.
	 */
	private static final int zoneHeightTolerance = 7;

	// Enemy waves spawned near the zone while players are inside. All values live in drops.json.
	private static int waveIntervalSeconds = 60, waveMobsMin = 2, waveMobsMax = 3,
			waveMaxSimultaneous = 6, waveMaxCreepers = 1, waveMaxRabbits = 3;
	private static int waveTimer = 0; // seconds of occupied zone since the last wave
	/**
	 * Tracked wave mobs. They are pruned once a second in tickWaves and counted against the
	 * simultaneous and per-species caps.
	 */
	private static final Set<UUID> waveMobUuids = new HashSet<>();
	/**
	 * Candidate wave types. pickWaveType skips any type without a MobTable variant, so only those
	 * with one ever spawn.
	 */
	private static final List<EntityType<?>> waveMobTypes = List.of(
		ModEntities.SULFUR_COW, ModEntities.SULFUR_ZOMBIE, ModEntities.SULFUR_SLIME,
		ModEntities.SULFUR_PIG, ModEntities.SULFUR_CHICKEN, ModEntities.SULFUR_CREEPER,
		ModEntities.SULFUR_SKELETON, ModEntities.SULFUR_DROWNED, ModEntities.SULFUR_HUSK,
		ModEntities.SULFUR_SILVERFISH, ModEntities.SULFUR_RABBIT, ModEntities.SULFUR_ZOMBIFIED_PIGLIN,
		ModEntities.MUTANT_HUSK,
		ModEntities.SULFUR_GELATINOUS_CUBE, ModEntities.SULFUR_BLAZE, ModEntities.SULFUR_GHAST,
		ModEntities.SULFUR_MAGMA_CUBE, ModEntities.SULFUR_PIGLIN_BRUTE, ModEntities.SULFUR_PIGLIN,
		ModEntities.WITHER_SULFUR_SKELETON, ModEntities.SULFUR_HOGLIN, ModEntities.SULFUR_ZOGLIN,
		ModEntities.SULFUR_BAT
	);
	// Minutes after the countdown starts at which everyone inside the zone glows.
	private static final int[] glowThresholdMinutes = {5, 10};
	/**
	 * 100 ticks at 20 per second is the five seconds quoted in the alert message.
	 */
	private static final int glowDurationTicks = 100;
	/**
	 * One flag per threshold, so each glow fires once per countdown. The flags are reset on
	 * activation and again when the countdown starts.
	 */
	private static boolean[] glowWarned = new boolean[glowThresholdMinutes.length];
	/**
	 * Only players set glowing by alertPlayers, so clearGlow turns off nobody else's glow.
	 */
	private static final Set<UUID> glowingUuids = new HashSet<>();
	/**
	 * Tick when the glow is removed; -1 while none is pending, which the > 0 test in onServerTick
	 * relies on.
	 */
	private static long glowEndTick = -1;
	// Repeated item sweeps around a freshly activated zone.
	private static final int ticksPerSecond = 20;
	/**
	 * Half-size in blocks of the sweep box around a template or default chest. Schematic builds
	 * use their footprint inflated by 5 instead.
	 */
	private static final int itemClearRadius = 8;
	private static AABB itemClearArea;
	private static int itemClearPasses = 0;
	private static long nextItemClearTick = -1;
	// Locked drop chests keyed by dimension and position, mapped to the time (millis) they
	// vanish at — Long.MAX_VALUE while no vanish timer is running. Persisted to
	// drops_bloqueados.json.
	private static Map<String, Long> blockedChests = new HashMap<>();
	// Footprint (x, y, z, width, height, depth) of each schematic-built drop, cleared when its
	// chest vanishes. Persisted to drops_schematics.json.
	private static Map<String, int[]> schematicDrops = new HashMap<>();
	/**
	 * Budget per tick for both the schematic block pass and the vein pass in tickSchematic. A
	 * 9000-block schematic therefore takes five ticks to place.
	 */
	private static final int blocksPerTick = 2000;
	/**
	 * Volatile so a read on any thread sees the latest write. Together with pendingSchematic these
	 * flags make hasActiveState refuse a second start while a build is under way.
	 */
	private static volatile boolean schematicLoading = false;
	private static volatile boolean structureLoading = false;
	/**
	 * A single daemon thread, so schematic reads run one at a time off the server thread and never
	 * keep the JVM alive at shutdown.
	 */
	private static final ExecutorService schematicExecutor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "extremo3-schematic-loader");
		t.setDaemon(true);
		return t;
	});
	/**
	 * The build in progress. beginSchematic sets these fields together and tickSchematic consumes
	 * them; a non-null pendingSchematic is what makes onServerTick call tickSchematic.
	 */
	private static SchematicData pendingSchematic;
	private static ServerLevel pendingLevel;
	private static BlockPos pendingOrigin, pendingChestPos;
	/**
	 * pendingIndex counts schematic blocks placed so far; pendingPlaceIndex counts vein positions
	 * already filled from pendingPlacements.
	 */
	private static int pendingIndex, pendingPlaceIndex;
	private static List<BlockPos> pendingPlacements;
	private static DropZone pendingZone;
	/**
	 * Blocks overwritten by the schematic pass, filled by placeBlocks and sized to the schematic's
	 * block count.
	 */
	private static BlockState[] pendingStates;
	/**
	 * Blocks under the grass row, indexed dz * width + dx. They are stored ahead of pendingStates
	 * in the saved snapshot, which makes them layer dy=0 of the footprint.
	 */
	private static BlockState[] grassSnapshot;
	// Blocks replaced by each schematic drop, indexed by y * (width * depth) + z * width + x.
	// Persisted to drops_snapshots.json.
	private static final Map<String, BlockState[]> snapshots = new HashMap<>();
	private static final int spawnAttempts = 3;

	/**
	 * Only static members; never instantiated.
	 */
	private DropManager() {}

	/**
	 * Resolves the four persistence files in the world folder and copies a default drops.json if
	 * none exists. It also makes sure the schematics folder exists, logging a failure instead of
	 * throwing. Then it loads the config and the persisted maps and finally clears the runtime
	 * state.
	 */
	public static void init() {
		dropsFile     = Cepa100.getCarpetaMundo().resolve("drops.json");
		blockedChestsFile = Cepa100.getCarpetaMundo().resolve("drops_bloqueados.json");
		schematicsFile = Cepa100.getCarpetaMundo().resolve("drops_schematics.json");
		snapshotsFile = Cepa100.getCarpetaMundo().resolve("drops_snapshots.json");
		Cepa100.copiarPredeterminadoSiNoExiste(dropsFile, "drops.json");
		try {
			Files.createDirectories(Cepa100.getCarpetaMundo().resolve("schematics"));
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo crear la carpeta 'schematics': {}", e.getMessage());
		}
		loadDrops();
		loadBlockedChests();
		loadSchematicDrops();
		loadSnapshots();
		// Runs after the loads and leaves the maps they filled untouched; it clears only zone,
		// countdown and build fields.
		resetState();
	}

	/**
	 * Clears every in-memory event and build field, so a reinitialised world starts with no zone,
	 * countdown, glow or pending build. Config values and persisted maps keep their contents.
	 */
	private static void resetState() {
		zone = null;
		zoneCenter = null;
		chestPos = null;
		chestPosRight = null;
		eventEndTick = -1;
		lastZoneTick = -1;
		eventStartTick = -1;
		eventActive  = false;
		nextAutoTick = -1;
		waveTimer = 0;
		waveMobUuids.clear();
		glowWarned = new boolean[glowThresholdMinutes.length];
		glowingUuids.clear();
		glowEndTick = -1;
		schematicLoading = false;
		structureLoading = false;
		pendingSchematic = null;
		pendingLevel = null;
		pendingOrigin = null;
		pendingIndex = 0;
		pendingPlaceIndex = 0;
		pendingPlacements = null;
		pendingZone = null;
		pendingChestPos = null;
		pendingStates = null;
		grassSnapshot = null;
	}

	/**
	 * Hooks the handlers into Fabric events. The locked chest is enforced by onChestUse returning
	 * FAIL and onChestBreak returning false.
	 */
	public static void registerEvents() {
		ServerTickEvents.END_SERVER_TICK.register(DropManager::onServerTick);
		UseBlockCallback.EVENT.register(DropManager::onChestUse);
		PlayerBlockBreakEvents.BEFORE.register(DropManager::onChestBreak);
		// Send the current zone and chest to whoever just joined.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			sendZoneToPlayer(handler.getPlayer());
			sendChestToPlayer(handler.getPlayer());
		});
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// Drop any waypoint left over from before the restart and start pending vanish timers.
			if (WaypointManager.remove(ACTIVE_DROP_KEY)) WaypointManager.syncAll(server);
			startPendingTimers();
		});
	}

	// Chests loaded without a vanish time (Long.MAX_VALUE) start their countdown here.
	private static void startPendingTimers() {
		if (blockedChests.isEmpty()) return;
		// One shared deadline for every chest still without one, e.g. 15 minutes gives now +
		// 900000 ms.
		long vanishAt = System.currentTimeMillis() + minutesUntilVanish * 60_000L;
		boolean changed = false;
		for (var entry : blockedChests.entrySet()) {
			if (entry.getValue() == Long.MAX_VALUE) {
				entry.setValue(vanishAt);
				changed = true;
			}
		}
		// Saved at once so the new deadlines survive a further restart.
		if (changed) saveBlockedChests();
	}

	/**
	 * Sends the zone grid to one client, or a disabled payload with zeros when no zone is active.
	 */
	private static void sendZoneToPlayer(ServerPlayer player) {
		ServerPlayNetworking.send(player, zone != null
			? new GridSyncPayload(true, zone.centerX(), zone.centerZ(), zone.radius())
			: new GridSyncPayload(false, 0, 0, 0));
	}

	/**
	 * Sends the chest box. chestPosRight is read only when chestPos is set, and setChestPositions
	 * always sets the two together.
	 */
	private static void sendChestToPlayer(ServerPlayer player) {
		ServerPlayNetworking.send(player, chestPos != null
			? new BoxSyncPayload(true, chestPos.getX(), chestPos.getY(), chestPos.getZ(),
				chestPosRight.getX(), chestPosRight.getY(), chestPosRight.getZ())
			: new BoxSyncPayload(false, 0, 0, 0, 0, 0, 0));
	}

	private static void sendZoneToAll(MinecraftServer server) {
		for (ServerPlayer p : server.getPlayerList().getPlayers()) sendZoneToPlayer(p);
	}

	// --- Config ----------------------------------------------------------

	private static void loadDrops() {
		// Lists are reset first, so a missing file leaves no vein or loot entries. Scalar settings
		// keep their current values for any key the file lacks.
		veins = new ArrayList<>();
		lootTable = new ArrayList<>();

		if (!Files.exists(dropsFile)) return;

		try (Reader reader = Files.newBufferedReader(dropsFile)) {
			// Gson returns null for an empty file, which is handled as "no settings".
			JsonObject obj = gson.fromJson(reader, JsonObject.class);
			if (obj == null) return;

			if (obj.has("intervalo_automatico_minutos")) autoIntervalMinutes = obj.get("intervalo_automatico_minutos").getAsInt();
			if (obj.has("automatico_activado"))         automaticEnabled = obj.get("automatico_activado").getAsBoolean();
			if (obj.has("duracion_evento_minutos"))     eventDurationMinutes = obj.get("duracion_evento_minutos").getAsInt();
			if (obj.has("minutos_hasta_desaparecer"))   minutesUntilVanish = obj.get("minutos_hasta_desaparecer").getAsInt();
			if (obj.has("minutos_hasta_abandonar"))     minutesToAbandon = obj.get("minutos_hasta_abandonar").getAsInt();
			if (obj.has("distancia_minima_nexo"))       minNexusDistance = obj.get("distancia_minima_nexo").getAsInt();
			if (obj.has("schematic"))                   schematicName = obj.get("schematic").getAsString();
			if (obj.has("schematic_offset_x"))          schematicOffsetX = obj.get("schematic_offset_x").getAsInt();
			if (obj.has("schematic_offset_y"))          schematicOffsetY = obj.get("schematic_offset_y").getAsInt();
			if (obj.has("schematic_offset_z"))          schematicOffsetZ = obj.get("schematic_offset_z").getAsInt();
			if (obj.has("rango_minimo"))                minRange = obj.get("rango_minimo").getAsInt();
			if (obj.has("rango_maximo"))                maxRange = obj.get("rango_maximo").getAsInt();
			if (obj.has("radio_evento"))                zoneRadius = obj.get("radio_evento").getAsInt();
			if (obj.has("intervalo_oleada_segundos"))   waveIntervalSeconds = obj.get("intervalo_oleada_segundos").getAsInt();
			if (obj.has("oleada_mobs_minimo"))          waveMobsMin = obj.get("oleada_mobs_minimo").getAsInt();
			if (obj.has("oleada_mobs_maximo"))          waveMobsMax = obj.get("oleada_mobs_maximo").getAsInt();
			if (obj.has("oleada_max_simultaneos"))      waveMaxSimultaneous = obj.get("oleada_max_simultaneos").getAsInt();
			if (obj.has("oleada_max_creepers_simultaneos")) waveMaxCreepers = obj.get("oleada_max_creepers_simultaneos").getAsInt();
			if (obj.has("oleada_max_conejos_simultaneos")) waveMaxRabbits = obj.get("oleada_max_conejos_simultaneos").getAsInt();

			// Each vein needs material and cantidad. The count is the number of blocks
			// scatterVeins tries to place, and also the weight used by placeVeinBlocks.
			if (obj.has("vetas")) {
				for (JsonElement el : obj.getAsJsonArray("vetas")) {
					JsonObject o = el.getAsJsonObject();
					veins.add(new VeinEntry(
						o.get("material").getAsString(),
						o.get("cantidad").getAsInt()
					));
				}
			}
			// item, probabilidad, cantidad_min and cantidad_max are required. encantar and pocion
			// default to null, which skips them, and nivel_encantamiento defaults to 1.
			if (obj.has("loot")) {
				for (JsonElement el : obj.getAsJsonArray("loot")) {
					JsonObject o = el.getAsJsonObject();
					lootTable.add(new LootEntry(
						o.get("item").getAsString(),
						o.get("probabilidad").getAsDouble(),
						o.get("cantidad_min").getAsInt(),
						o.get("cantidad_max").getAsInt(),
						o.has("encantar") ? o.get("encantar").getAsString() : null,
						o.has("nivel_encantamiento") ? o.get("nivel_encantamiento").getAsInt() : 1,
						o.has("pocion") ? o.get("pocion").getAsString() : null
					));
				}
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo leer drops.json: {}", e.getMessage());
		}
	}

	/**
	 * Accepts two formats: a plain array of keys, or an object mapping each key to its vanish time
	 * in milliseconds.
	 */
	private static void loadBlockedChests() {
		blockedChests = new HashMap<>();
		if (!Files.exists(blockedChestsFile)) return;
		try (Reader reader = Files.newBufferedReader(blockedChestsFile)) {
			JsonElement json = gson.fromJson(reader, JsonElement.class);
			if (json == null) return;
			if (json.isJsonArray()) {
				// Array format: keys only, no vanish time yet.
				for (JsonElement e : json.getAsJsonArray())
					blockedChests.put(e.getAsString(), Long.MAX_VALUE);
				return;
			}
			// Object format as written by saveBlockedChests.
			JsonObject obj = json.getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : obj.entrySet())
				blockedChests.put(entry.getKey(), entry.getValue().getAsLong());
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo leer drops_bloqueados.json: {}", e.getMessage());
		}
	}

	/**
	 * Rewrites the whole file from the map; called after each change to blockedChests.
	 */
	private static void saveBlockedChests() {
		try {
			Files.createDirectories(blockedChestsFile.getParent());
			JsonObject obj = new JsonObject();
			// Each entry becomes key -> number.
			blockedChests.forEach(obj::addProperty);
			try (Writer writer = Files.newBufferedWriter(blockedChestsFile)) {
				gson.toJson(obj, writer);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo guardar drops_bloqueados.json: {}", e.getMessage());
		}
	}

	/**
	 * Each value is a footprint array; only its first footprintLength numbers are read.
	 */
	private static void loadSchematicDrops() {
		schematicDrops = new HashMap<>();
		if (!Files.exists(schematicsFile)) return;
		try (Reader reader = Files.newBufferedReader(schematicsFile)) {
			JsonObject obj = gson.fromJson(reader, JsonObject.class);
			if (obj == null) return;
			for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
				JsonArray arr = entry.getValue().getAsJsonArray();
				int[] data = new int[footprintLength];
				for (int i = 0; i < footprintLength; i++) data[i] = arr.get(i).getAsInt();
				schematicDrops.put(entry.getKey(), data);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo leer drops_schematics.json: {}", e.getMessage());
		}
	}

	/**
	 * Writes each footprint as a six-number JSON array under its chest key.
	 */
	private static void saveSchematicDrops() {
		try {
			Files.createDirectories(schematicsFile.getParent());
			JsonObject obj = new JsonObject();
			for (var entry : schematicDrops.entrySet()) {
				JsonArray arr = new JsonArray();
				for (int v : entry.getValue()) arr.add(v);
				obj.add(entry.getKey(), arr);
			}
			try (Writer writer = Files.newBufferedWriter(schematicsFile)) {
				gson.toJson(obj, writer);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo guardar drops_schematics.json: {}", e.getMessage());
		}
	}

	/**
	 * Each state is stored as the string form of its block-state NBT. A string that fails to parse
	 * becomes air, so a restore still writes that cell.
	 */
	private static void loadSnapshots() {
		snapshots.clear();
		if (!Files.exists(snapshotsFile)) return;
		try (Reader reader = Files.newBufferedReader(snapshotsFile)) {
			JsonObject obj = gson.fromJson(reader, JsonObject.class);
			if (obj == null) return;
			for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
				JsonArray arr = entry.getValue().getAsJsonArray();
				BlockState[] states = new BlockState[arr.size()];
				for (int i = 0; i < arr.size(); i++) {
					try {
						CompoundTag tag = TagParser.parseCompoundFully(arr.get(i).getAsString());
						states[i] = NbtUtils.readBlockState(BuiltInRegistries.BLOCK, tag);
					} catch (CommandSyntaxException e) {
						states[i] = Blocks.AIR.defaultBlockState();
					}
				}
				snapshots.put(entry.getKey(), states);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo leer drops_snapshots.json: {}", e.getMessage());
		}
	}

	/**
	 * Writes each snapshot as an array of NBT strings in index order, the order loadSnapshots
	 * reads back.
	 */
	private static void saveSnapshots() {
		try {
			Files.createDirectories(snapshotsFile.getParent());
			JsonObject obj = new JsonObject();
			for (var entry : snapshots.entrySet()) {
				JsonArray arr = new JsonArray();
				for (BlockState state : entry.getValue()) {
					arr.add(NbtUtils.writeBlockState(state).toString());
				}
				obj.add(entry.getKey(), arr);
			}
			try (Writer writer = Files.newBufferedWriter(snapshotsFile)) {
				gson.toJson(obj, writer);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo guardar drops_snapshots.json: {}", e.getMessage());
		}
	}

	/**
	 * Key format "dimension|x,y,z", e.g. minecraft:overworld|120,64,-340. resolveLevel and
	 * parseBlockPos split it at the first '|'.
	 */
	private static String zoneKey(ResourceKey<Level> dim, BlockPos pos) {
		return dim.identifier() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
	}

	// --- Tick loop -------------------------------------------------

	private static void onServerTick(MinecraftServer server) {
		// Runs once per server tick in a fixed order: advance any pending build, run the countdown
		// or abandon check, expire the glow, sweep items, check locked chests each second, then
		// the automatic scheduler.
		long tick = server.getTickCount();

		// zone stays null during a build, so none of the zone branches fire until tickSchematic
		// reaches activateZone.
		if (pendingSchematic != null) {
			tickSchematic(server);
		}

		// The countdown branch runs once the chest has been clicked. Otherwise an unclicked zone
		// is cancelled after minutesToAbandon, e.g. 30 minutes is 36000 ticks after lastZoneTick.
		if (zone != null && eventActive) {
			if (tick >= eventEndTick) {
				endEvent(server, true);
			} else {
				// Refreshes the action bar every 5 ticks, four times a second.
				if (tick % 5 == 0) showZoneActionBar(server);
				checkGlowThresholds(server, tick);
				// Waves advance once per second.
				if (tick % ticksPerSecond == 0) tickWaves(server);
			}
		} else if (zone != null && minutesToAbandon > 0
				&& tick >= lastZoneTick + (long) minutesToAbandon * 60 * ticksPerSecond) {
			// Nobody started the countdown in time.
			cancelUnstarted(server);
		}

		// glowEndTick > 0 means an expiry is pending; -1 means none.
		if (glowEndTick > 0 && tick >= glowEndTick) clearGlow(server);

		// Up to eight follow-up sweeps, one per second, remove items that drop after the build,
		// such as those from broken blocks.
		if (itemClearPasses > 0 && tick >= nextItemClearTick) {
			// Events only run in the overworld, so the sweep box is always applied there.
			ServerLevel level = server.overworld();
			for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, itemClearArea))
				item.discard();
			itemClearPasses--;
			nextItemClearTick = tick + ticksPerSecond;
		}

		// Expiry and chest repair run once per second rather than every tick.
		if (tick % ticksPerSecond == 0) checkBlockedChests(server);

		// No automatic event fires on the tick that seeds the schedule.
		if (nextAutoTick < 0) {
			// First tick: schedule the first automatic event one interval from now.
			nextAutoTick = tick + (long) autoIntervalMinutes * 60 * ticksPerSecond;
			return;
		}
		// Reset the automatic-event counter when the day changes.
		int curDay = SeasonManager.getCurrentDay();
		// The day number comes from SeasonManager; a change resets the per-day counter.
		if (curDay != lastSeasonDay) {
			lastSeasonDay = curDay;
			autoTriggersToday = 0;
		}
		// Allows at most three automatic starts per day. The next slot is scheduled and counted
		// before starting, so a start refused by startRandomZone still uses up that slot.
		if (automaticEnabled && zone == null && tick >= nextAutoTick && autoTriggersToday < 3) {
			nextAutoTick = tick + (long) autoIntervalMinutes * 60 * ticksPerSecond;
			autoTriggersToday++;
			startRandomZone(server);
		}
	}

	// Automatic events started since the day last changed.
	private static int lastSeasonDay = -1;
	private static int autoTriggersToday = 0;
	private static final int maxAutoEventsPerSeason = 16;
	/**
	 * Site attempts for a random zone. If the last attempt is still invalid, placeZone builds
	 * there anyway.
	 */
	private static final int maxLevelRetries = 30;
	// Waypoint id of the active drop.
	public static final String ACTIVE_DROP_KEY = "drop_activo";

	/**
	 * Changes the setting for the running server only; drops.json is not rewritten.
	 */
	public static void setAutomatic(boolean enabled) { automaticEnabled = enabled; }

	public static boolean isAutomatic() { return automaticEnabled; }

	/**
	 * Six rows of nine, matching ChestMenu.sixRows.
	 */
	private static final int chestSlots = 54;

	/**
	 * Runs once a second. An expired chest loses both halves, its build is restored from the
	 * snapshot and its entries leave all three maps; a chest still live gets any missing half
	 * rebuilt.
	 */
	private static void checkBlockedChests(MinecraftServer server) {
		if (blockedChests.isEmpty()) return;
		long now = System.currentTimeMillis();
		boolean changed = false;
		var iter = blockedChests.entrySet().iterator();
		while (iter.hasNext()) {
			var entry = iter.next();
			String key = entry.getKey();
			long vanishAt = entry.getValue();
			ServerLevel level = resolveLevel(server, key);
			// Keys for a dimension the server doesn't have are skipped and left in the map.
			if (level == null) continue;
			BlockPos pos = parseBlockPos(key);
			// The pair runs clockwise of the left half's facing: east for the default chest, the
			// build's own way for a schematic chest. With the left half gone it is taken as east.
			BlockState left = level.getBlockState(pos);
			Direction pairDirection = left.getBlock() instanceof ChestBlock
				? left.getValue(ChestBlock.FACING).getClockWise() : Direction.EAST;
			if (vanishAt != Long.MAX_VALUE && now >= vanishAt) {
				if (level.getBlockState(pos).getBlock() instanceof ChestBlock)
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
				if (level.getBlockState(pos.relative(pairDirection)).getBlock() instanceof ChestBlock)
					level.setBlock(pos.relative(pairDirection), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
				// Any expiry hides the client chest box.
				clearChestPositions(server);
				// Only schematic builds have a footprint. For a template or default chest, only
				// the chest halves are removed.
				int[] footprint = schematicDrops.remove(key);
				if (footprint != null) restoreSnapshot(level, footprint, snapshots.remove(key));
				// Removed through the iterator so the ongoing iteration stays valid.
				iter.remove();
				changed = true;
			} else {
				boolean hasLeft  = level.getBlockState(pos).getBlock() instanceof ChestBlock;
				boolean hasRight = level.getBlockState(pos.relative(pairDirection)).getBlock() instanceof ChestBlock;
				// This runs every second, so a missing half (broken in creative, blown up or
				// replaced) comes back within a second while the key stays listed.
				// placeChestPair also resends this pair as the clients' chest box.
				if (!hasLeft || !hasRight) {
					// Rebuild the chest pair if either half is missing.
					placeChestPair(level, pos, pairDirection);
				}
			}
		}
		// Expiry touches all three maps, so all three files are rewritten.
		if (changed) {
			saveBlockedChests();
			saveSchematicDrops();
			saveSnapshots();
		}
	}

	/**
	 * Writes back every cell of the footprint box, using saved states where they exist and air
	 * otherwise, with UPDATE_CLIENTS rather than UPDATE_ALL.
	 */
	private static void restoreSnapshot(ServerLevel level, int[] footprint, BlockState[] states) {
		BlockPos origin = new BlockPos(footprint[0], footprint[1], footprint[2]);
		int w = footprint[footprintLength - 3];
		int h = footprint[footprintLength - 2];
		int d = footprint[footprintLength - 1];
		// Saved blocks go back in place; positions without a saved block become air.
		for (int dy = 0; dy < h; dy++)
			for (int dz = 0; dz < d; dz++)
				for (int dx = 0; dx < w; dx++) {
					// Row-major index. With w=10 and d=8, the cell dx=3, dz=2, dy=1 maps to 80 +
					// 16 + 3 = 99.
					int idx = dy * (w * d) + dz * w + dx;
					BlockState restored = (states != null && idx < states.length) ? states[idx] : null;
					level.setBlock(origin.offset(dx, dy, dz),
						restored != null ? restored : Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
				}
	}

	/**
	 * Returns null for an unparsable id or a dimension the server doesn't have.
	 */
	private static ServerLevel resolveLevel(MinecraftServer server, String key) {
		String dimPart = key.substring(0, key.indexOf('|'));
		Identifier dimId = Identifier.tryParse(dimPart);
		if (dimId == null) return null;
		return server.getLevel(ResourceKey.create(Registries.DIMENSION, dimId));
	}

	/**
	 * Expects three comma-separated integers after '|'; any other text makes parseInt throw.
	 */
	private static BlockPos parseBlockPos(String key) {
		String posPart = key.substring(key.indexOf('|') + 1);
		String[] parts = posPart.split(",");
		return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	// --- Countdown + glow --------------------------------------

	// Remaining countdown in the action bar of players inside the zone.
	private static void showZoneActionBar(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		// Whole seconds left. 7230 ticks gives 361 s, shown as "6:01".
		long remaining = (eventEndTick - server.getTickCount()) / ticksPerSecond;
		MutableComponent bar = Component.literal(String.format("Drop: quédate en la zona — quedan %d:%02d para la llave",
			remaining / 60, remaining % 60)).withStyle(style -> style.withColor(TextColor.fromRgb(0xFFD700)));
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.level() != overworld || !isInZoneBounds(player.blockPosition())) continue;
			player.connection.send(new ClientboundSetActionBarTextPacket(bar));
		}
	}

	private static void checkGlowThresholds(MinecraftServer server, long tick) {
		for (int i = 0; i < glowThresholdMinutes.length; i++) {
			// Threshold i fires once the countdown passes minutes * 1200 ticks, e.g. 5 minutes is
			// 6000 ticks after eventStartTick.
			if (!glowWarned[i] && tick >= eventStartTick + (long) glowThresholdMinutes[i] * 60 * ticksPerSecond) {
				glowWarned[i] = true;
				alertPlayers(server);
			}
		}
	}

	// Makes every player inside the zone glow for glowDurationTicks.
	private static void alertPlayers(MinecraftServer server) {
		// glowEndTick moves to now + 100 on every call, even if nobody was inside, so a later
		// alert extends the earlier glow.
		ServerLevel overworld = server.overworld();
		MutableComponent msg = Component.literal("¡Te han detectado! Brillas durante 5 segundos.")
			.withStyle(style -> style.withColor(TextColor.fromRgb(0xFF6B35)).withBold(true));
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.level() != overworld || !isInZoneBounds(player.blockPosition())) continue;
			player.setGlowingTag(true);
			glowingUuids.add(player.getUUID());
			player.sendSystemMessage(msg);
		}
		glowEndTick = server.getTickCount() + glowDurationTicks;
	}

	private static boolean anyPlayerInZone(MinecraftServer server) {
		// Stops at the first overworld player inside the bounds.
		ServerLevel overworld = server.overworld();
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.level() == overworld && isInZoneBounds(player.blockPosition())) return true;
		}
		return false;
	}

	private static void tickWaves(MinecraftServer server) {
		// Purge UUIDs of mobs that already died or were removed.
		waveMobUuids.removeIf(uuid -> server.overworld().getEntity(uuid) == null);
		// An empty zone resets the timer, so a wave needs waveIntervalSeconds of continuous
		// occupation.
		if (!anyPlayerInZone(server)) { waveTimer = 0; return; }
		// Only counts while the zone is occupied.
		if (++waveTimer < waveIntervalSeconds) return;
		waveTimer = 0;
		// The timer is already reset when the cap blocks a wave, so the next try waits a full
		// interval.
		if (waveMobUuids.size() >= waveMaxSimultaneous) return;
		spawnWave(server);
	}

	private static void spawnWave(MinecraftServer server) {
		ServerLevel level = server.overworld();
		RandomSource random = RandomSource.create();
		// A random count in [min, max], capped by the room left. With min 2, max 3, a cap of 6 and
		// 5 mobs alive, it spawns 1.
		int toSpawn = Math.min(
			waveMobsMin + random.nextInt(waveMobsMax - waveMobsMin + 1),
			waveMaxSimultaneous - waveMobUuids.size()
		);
		// Count current species to enforce the per-species caps.
		int creepersNow = countWaveMobs(level, ModEntities.SULFUR_CREEPER);
		int rabbitsNow  = countWaveMobs(level, ModEntities.SULFUR_RABBIT);
		for (int i = 0; i < toSpawn; i++) {
			// The counts rise with each pick, so the species caps hold within a single wave too.
			EntityType<?> type = pickWaveType(creepersNow, rabbitsNow, random);
			if (type == null) break;
			if (type == ModEntities.SULFUR_CREEPER) creepersNow++;
			else if (type == ModEntities.SULFUR_RABBIT) rabbitsNow++;
			// A type that doesn't create a Mob is skipped without using up a slot of the cap.
			if (type.create(level, EntitySpawnReason.EVENT) instanceof Mob mob) {
				boolean placed = false;
				// Up to 6 positions, each drawn from up to 6 column samples, so as many as 36
				// columns are tried per mob.
				for (int attempt = 0; attempt < 6 && !placed; attempt++) {
					BlockPos pos = findSpawnPos(level, random);
					if (pos != null) {
						mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
						if (level.isUnobstructed(mob)) placed = true;
					}
				}
				// A mob with no free spot is discarded and never counted.
				if (!placed) { mob.discard(); continue; }
				// Apply the mob's variant from MobTable.
				MobVariant variant = MobTable.getVariant(type);
				if (variant != null) MobTable.applyVariant(mob, variant);
				level.addFreshEntity(mob);
				waveMobUuids.add(mob.getUUID());
			}
		}
	}

	private static int countWaveMobs(ServerLevel level, EntityType<?> type) {
		int count = 0;
		for (UUID uuid : waveMobUuids) {
			// Mobs not loaded in the overworld are not counted.
			Entity e = level.getEntity(uuid);
			if (e != null && e.getType() == type) count++;
		}
		return count;
	}

	private static EntityType<?> pickWaveType(int creepersNow, int rabbitsNow, RandomSource random) {
		// The pool is rebuilt on every pick. null comes back when every type is capped or lacks a
		// variant, which ends the wave early.
		List<EntityType<?>> pool = new ArrayList<>();
		for (EntityType<?> type : waveMobTypes) {
			if (type == ModEntities.SULFUR_CREEPER && creepersNow >= waveMaxCreepers) continue;
			if (type == ModEntities.SULFUR_RABBIT  && rabbitsNow  >= waveMaxRabbits)  continue;
			if (MobTable.getVariant(type) == null) continue; // types without a variant are skipped
			pool.add(type);
		}
		if (pool.isEmpty()) return null;
		return pool.get(random.nextInt(pool.size()));
	}

	private static BlockPos findSpawnPos(ServerLevel level, RandomSource random) {
		// Samples columns within ±16 blocks of the chest (33 values per axis) in loaded chunks
		// only. It returns the first surface spot with non-fluid ground below and two empty blocks
		// for the mob.
		for (int attempt = 0; attempt < 6; attempt++) {
			int x = zoneCenter.getX() + random.nextInt(33) - 16;
			int z = zoneCenter.getZ() + random.nextInt(33) - 16;
			if (!level.hasChunk(x >> 4, z >> 4)) continue;
			BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				new BlockPos(x, 0, z));
			BlockPos below = surface.below();
			if (!level.getBlockState(below).getFluidState().isEmpty()) continue;
			if (!level.isEmptyBlock(surface) || !level.isEmptyBlock(surface.above())) continue;
			return surface;
		}
		return null;
	}

	private static void clearGlow(MinecraftServer server) {
		// Offline players are skipped, but the set and the expiry are cleared either way.
		for (UUID uuid : glowingUuids) {
			ServerPlayer player = server.getPlayerList().getPlayer(uuid);
			if (player != null) player.setGlowingTag(false);
		}
		glowingUuids.clear();
		glowEndTick = -1;
	}

	// Square around the zone center; players more than zoneHeightTolerance blocks below the
	// chest don't count.
	private static boolean isInZoneBounds(BlockPos pos) {
		// Square bounds on x and z. With radius 35 and center x=100, x=135 is inside and x=136 is
		// outside. zone must be non-null here.
		double dx = Math.abs(pos.getX() - zone.centerX());
		double dz = Math.abs(pos.getZ() - zone.centerZ());
		if (dx > zone.radius() || dz > zone.radius()) return false;
		return zoneCenter == null || zoneCenter.getY() - pos.getY() <= zoneHeightTolerance;
	}

	public static boolean isInZone(ServerLevel level, BlockPos pos) {
		// false whenever no zone is active, which keeps isInZoneBounds from reading a null zone.
		if (zone == null) return false;
		return isInZoneBounds(pos);
	}

	// --- Event lifecycle ---------------------------------------------------

	// True while a zone is running or still being built, so a second start is refused.
	private static boolean hasActiveState() {
		// A start is refused during chunk loading, file reading or block placement as well as
		// during a live zone.
		return zone != null || pendingSchematic != null || schematicLoading || structureLoading;
	}

	public static boolean startRandomZone(MinecraftServer server) {
		// Uses the configured zoneRadius. placeZone makes a new zone centred on the chosen site
		// with this name and radius.
		if (hasActiveState()) return false;
		return startZone(server, new DropZone("Zona Aleatoria", 0, 0, zoneRadius), false);
	}

	private static BlockPos randomZoneSpawn(ServerLevel level) {
		// Each axis gets an independent magnitude in [min, max] and a random sign. With 500 and
		// 1500, both |dx| and |dz| fall between 500 and 1500 from spawn. y is 0, and the height is
		// taken later.
		RandomSource random = level.getRandom();
		BlockPos center = level.getRespawnData().pos();
		int min = Math.min(minRange, maxRange);
		int max = Math.max(minRange, maxRange);
		int distance = min + random.nextInt(max - min + 1);
		int xOffset = distance * (random.nextBoolean() ? 1 : -1);
		int zOffset = min + random.nextInt(max - min + 1);
		int zSign = random.nextBoolean() ? 1 : -1;
		return new BlockPos(center.getX() + xOffset, 0, center.getZ() + zOffset * zSign);
	}

	// Zone at an exact position; doesn't count toward the automatic limit.
	public static boolean startCustomZone(MinecraftServer server, int x, int z, int radius) {
		if (hasActiveState()) return false;
		return startZone(server, new DropZone("personalizada", x, z, radius), true);
	}

	private static boolean startZone(MinecraftServer server, DropZone spawnedZone, boolean exactLocation) {
		ServerLevel level = server.overworld();
		// Set before any async work so hasActiveState refuses another start. The method returns
		// true although the site and build finish on later ticks.
		structureLoading = true;
		if (exactLocation) {
			checkZoneSite(server, level, spawnedZone, true, spawnedZone.centerX(), spawnedZone.centerZ(), 0);
		} else {
			searchZoneSite(server, level, spawnedZone, 0);
		}
		return true;
	}

	private static void searchZoneSite(MinecraftServer server, ServerLevel level, DropZone spawnedZone,
			int attempt) {
		// A fresh random site for every attempt.
		BlockPos spawn = randomZoneSpawn(level);
		checkZoneSite(server, level, spawnedZone, false, spawn.getX(), spawn.getZ(), attempt);
	}

	private static void checkZoneSite(MinecraftServer server, ServerLevel level, DropZone spawnedZone,
			boolean exactLocation, int x, int z, int attempt) {
		// Loads the column's chunk to FULL asynchronously, then reads the surface height back on
		// the server thread. Random sites are rejected over fluid or near a claim; exact sites are
		// always accepted.
		level.getChunkSource().getChunkFuture(x >> 4, z >> 4, ChunkStatus.FULL, true)
			.thenRun(() -> server.execute(() -> {
				int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
				boolean valid = exactLocation
					|| (!isFluidBelow(level, x, y, z)
						&& !ClaimManager.isClaimed(level, new BlockPos(x, y, z), minNexusDistance));
				if (!valid && attempt + 1 < maxLevelRetries) {
					searchZoneSite(server, level, spawnedZone, attempt + 1);
				} else {
					placeZone(server, level, spawnedZone, exactLocation, x, y, z);
				}
			}));
	}

	private static void placeZone(MinecraftServer server, ServerLevel level, DropZone spawnedZone,
			boolean exactLocation, int x, int y, int z) {
		// The chest anchor is the surface block at the site.
		BlockPos dropPos = new BlockPos(x, y, z);
		DropZone chosenZone = exactLocation
			? spawnedZone
			: new DropZone(spawnedZone.name(), x, z, spawnedZone.radius());
		// A .schem name is read on the executor and placed in ticks. Any other name, blank
		// included, goes through prepareZone.
		if (schematicName != null && schematicName.toLowerCase(Locale.ROOT).endsWith(".schem")) {
			Path schemFile = Cepa100.getCarpetaMundo().resolve("schematics").resolve(schematicName);
			String schemName = schematicName;
			schematicLoading = true;
			announceSpawning(server);
			CompletableFuture.supplyAsync(() -> {
				// Looks for the file in the world's schematics folder first and otherwise passes
				// the name to SchematicData.read.
				if (Files.exists(schemFile))
					return SchematicData.read(schemFile);
				return SchematicData.read(schemName);
			}, schematicExecutor).thenAccept(opt -> server.execute(() ->
				placeSchematicResult(server, level, chosenZone, dropPos, opt)));
		} else {
			prepareZone(server, level, chosenZone, dropPos);
		}
	}

	private static void prepareZone(MinecraftServer server, ServerLevel level, DropZone spawnedZone, BlockPos dropPos) {
		BlockPos effective = dropPos.offset(schematicOffsetX, schematicOffsetY, schematicOffsetZ);
		// The bounds cover the 13×13 square scatterVeins uses around the chest, plus the offset
		// template corner.
		int minX = Math.min(dropPos.getX() - 6, effective.getX());
		int maxX = Math.max(dropPos.getX() + 6, effective.getX());
		int minZ = Math.min(dropPos.getZ() - 6, effective.getZ());
		int maxZ = Math.max(dropPos.getZ() + 6, effective.getZ());
		// Widens the bounds to the template size so every chunk it touches is loaded before
		// placing.
		if (schematicName != null && !schematicName.isBlank()) {
			Identifier id = Identifier.tryParse(schematicName.contains(":") ? schematicName : "extremo3:" + schematicName);
			Optional<StructureTemplate> opt = id != null
				? level.getStructureManager().get(id)
				: Optional.empty();
			if (opt.isPresent()) {
				Vec3i size = opt.get().getSize();
				maxX = Math.max(maxX, effective.getX() + size.getX());
				maxZ = Math.max(maxZ, effective.getZ() + size.getZ());
			}
		}
		Set<ChunkPos> chunks = new HashSet<>();
		for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
			for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
				chunks.add(new ChunkPos(cx, cz));
			}
		}
		List<CompletableFuture<?>> futures = new ArrayList<>();
		for (ChunkPos cp : chunks) {
			futures.add(level.getChunkSource().getChunkFuture(cp.x(), cp.z(), ChunkStatus.FULL, true));
		}
		// Waits for every chunk. Only then, on the server thread, are the template, chest and
		// veins placed and the zone activated.
		CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenRun(() -> server.execute(() -> {
			structureLoading = false;
			placeSchematic(level, dropPos);
			placeDefaultChest(level, dropPos);
			scatterVeins(level, dropPos, level.getRandom());
			activateZone(server, spawnedZone, dropPos, null);
		}));
	}

	private static void placeSchematicResult(MinecraftServer server, ServerLevel level, DropZone spawnedZone,
			BlockPos anchor, Optional<SchematicData> result) {
		schematicLoading = false;
		// With no data, placeSchematic returns at once for a .schem name, so only the default
		// chest and veins appear at the anchor.
		if (result.isEmpty()) {
			structureLoading = false;
			placeSchematic(level, anchor);
			placeDefaultChest(level, anchor);
			scatterVeins(level, anchor, level.getRandom());
			activateZone(server, spawnedZone, anchor, null);
			return;
		}

		SchematicData data = result.get();
		BlockPos offset = data.chestOffset();

		// Puts the schematic's chest cell on the anchor, or centres the footprint if there is
		// none. A width of 21 with no chest offset puts the origin 10 blocks west.
		int originX = offset != null
			? anchor.getX() - offset.getX()
			: anchor.getX() - data.width() / 2;
		int originZ = offset != null
			? anchor.getZ() - offset.getZ()
			: anchor.getZ() - data.depth() / 2;
		Set<ChunkPos> chunks = new HashSet<>();
		int minCx = originX >> 4, maxCx = (originX + data.width() - 1) >> 4;
		int minCz = originZ >> 4, maxCz = (originZ + data.depth() - 1) >> 4;
		for (int cx = minCx; cx <= maxCx; cx++) {
			for (int cz = minCz; cz <= maxCz; cz++) {
				chunks.add(new ChunkPos(cx, cz));
			}
		}
		// Also load the chunks under the height samples taken in beginSchematic.
		int samples = 5;
		for (int ix = 0; ix <= samples; ix++) {
			for (int iz = 0; iz <= samples; iz++) {
				int sampleX = originX + data.width() * ix / samples;
				int sampleZ = originZ + data.depth() * iz / samples;
				chunks.add(new ChunkPos(sampleX >> 4, sampleZ >> 4));
			}
		}
		List<CompletableFuture<?>> futures = new ArrayList<>();
		for (ChunkPos cp : chunks) {
			futures.add(level.getChunkSource().getChunkFuture(cp.x(), cp.z(), ChunkStatus.FULL, true));
		}
		// structureLoading stays set until beginSchematic has set pendingSchematic, so no second
		// start slips in while these chunks load.
		CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenRun(() -> server.execute(() -> {
			structureLoading = false;
			beginSchematic(server, level, spawnedZone, anchor, data, originX, originZ);
		}));
	}

	// Sets the schematic on the median ground height of its footprint, lays the grass layer and
	// queues the block placement for tickSchematic.
	private static void beginSchematic(MinecraftServer server, ServerLevel level, DropZone spawnedZone,
			BlockPos anchor, SchematicData data, int originX, int originZ) {
		// Blocks the schematic sinks below the sampled ground.
		int groundMargin = 2;
		int samples = 5;
		List<Integer> ySamples = new ArrayList<>();
		for (int ix = 0; ix <= samples; ix++) {
			for (int iz = 0; iz <= samples; iz++) {
				int sx = originX + data.width() * ix / samples;
				int sz = originZ + data.depth() * iz / samples;
				ySamples.add(level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sx, sz));
			}
		}
		Collections.sort(ySamples);
		// 36 sorted samples; index 18 is the upper median, which keeps a few spikes or pits from
		// moving the build.
		int groundY = ySamples.get(ySamples.size() / 2);
		// With ground 70, yOffset 0 and no config offset, the origin y is 68.
		BlockPos origin = new BlockPos(originX,
			groundY - groundMargin - data.yOffset(), originZ).offset(
			schematicOffsetX, schematicOffsetY, schematicOffsetZ);
		// Lays the grass before queueing blocks, so grassSnapshot exists when tickSchematic's
		// final step reads it.
		prepareGrass(level, origin, data);
		pendingSchematic = data;
		pendingLevel = level;
		pendingOrigin = origin;
		pendingIndex = 0;
		pendingPlaceIndex = 0;
		pendingPlacements = new ArrayList<>();
		pendingStates = new BlockState[data.blockCount()];
		pendingZone = spawnedZone;
		BlockPos off = data.chestOffset();
		// The chest goes at its position inside the build, or on the anchor when the schematic has
		// none.
		pendingChestPos = off != null ? origin.offset(off) : anchor;
	}

	private static void activateZone(MinecraftServer server, DropZone spawnedZone, BlockPos dropPos,
			int[] footprint) {
		ServerLevel level = server.overworld();
		// Sweeps items now and schedules the follow-up passes.
		clearZoneItems(level, dropPos, footprint);
		String zoneKey = zoneKey(level.dimension(), dropPos);
		// Locked with no vanish time until endEvent sets a deadline.
		blockedChests.put(zoneKey, Long.MAX_VALUE);
		if (footprint != null) {
			schematicDrops.put(zoneKey, footprint);
			saveSchematicDrops();
		}
		saveBlockedChests();
		zone = spawnedZone;
		zoneCenter = dropPos;
		eventStartTick = -1;
		eventEndTick = -1;
		// Starts the abandon timer.
		lastZoneTick = server.getTickCount();
		eventActive  = false;
		Arrays.fill(glowWarned, false);
		waveTimer = 0;
		waveMobUuids.clear();
		sendZoneToAll(server);
		broadcastZoneCoords(server, dropPos.getX(), dropPos.getZ());
		WaypointManager.createSystem(ACTIVE_DROP_KEY, "Drop: " + spawnedZone.name(),
			level.dimension().identifier(), dropPos.getX(), dropPos.getY(), dropPos.getZ());
		WaypointManager.syncAll(server);
	}

	// Started by clicking the zone's chest.
	private static void startCountdown(MinecraftServer server) {
		// eventActive switches onServerTick from the abandon branch to the countdown branch.
		eventActive = true;
		eventStartTick = server.getTickCount();
		eventEndTick = eventStartTick + (long) eventDurationMinutes * 60 * ticksPerSecond;
		Arrays.fill(glowWarned, false);
		broadcast(server, Component.literal("▶ ").withStyle(s -> s.withColor(TextColor.fromRgb(0x6BCB77)))
			.append(Component.literal("¡El contador del Drop ha comenzado! Tienen "
				+ eventDurationMinutes + " minutos — defiendan la zona.")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xFFD700)).withBold(true))));
	}

	// Ends the zone; with a reward, players still inside get a key. The chest then vanishes
	// after minutesUntilVanish.
	private static void endEvent(MinecraftServer server, boolean withReward) {
		String name = zone != null ? zone.name() : "";
		// Rewards are handed out before zone is cleared, because rewardKeyHolders reads the zone
		// bounds.
		int rewarded = withReward ? rewardKeyHolders(server) : 0;
		if (zoneCenter != null) {
			String zoneKey = zoneKey(server.overworld().dimension(), zoneCenter);
			// Sets a deadline only if the chest is still listed. A chest that is unlocked but
			// never clicked still gets one, so an abandoned zone's chest vanishes too.
			if (blockedChests.containsKey(zoneKey)) {
				blockedChests.put(zoneKey, System.currentTimeMillis() + minutesUntilVanish * 60_000L);
				saveBlockedChests();
			}
		}
		if (WaypointManager.remove(ACTIVE_DROP_KEY)) WaypointManager.syncAll(server);
		zone = null;
		zoneCenter = null;
		eventEndTick = -1;
		lastZoneTick = -1;
		eventActive = false;
		waveTimer = 0;
		waveMobUuids.clear();
		sendZoneToAll(server);
		broadcast(server, rewarded > 0
			? Component.literal("¡Se acabó el tiempo en \"" + name + "\"! " + rewarded
				+ " jugador(es) en la zona recibieron la Llave del Drop.")
				.withStyle(style -> style.withColor(TextColor.fromRgb(0xFFD700)).withBold(true))
			: Component.literal("El evento de drops en \"" + name + "\" ha terminado — nadie se quedó en la zona, el cofre sigue bloqueado.")
				.withStyle(style -> style.withColor(TextColor.fromRgb(0xA9D6E5))));
	}

	// The zone was spawned but nobody started its countdown in time.
	private static void cancelUnstarted(MinecraftServer server) {
		broadcast(server, Component.literal("Nadie inició el Drop en \"" + (zone != null ? zone.name() : "") + "\" a tiempo — se cancela.")
			.withStyle(style -> style.withColor(TextColor.fromRgb(0xA9D6E5))));
		endEvent(server, false);
	}

	private static int rewardKeyHolders(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		// Every key carries the dimension and chest anchor, which onChestUse compares to decide
		// which chest it opens.
		DropKeyData keyData = new DropKeyData(overworld.dimension(), zoneCenter);
		int rewarded = 0;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.level() != overworld || !isInZoneBounds(player.blockPosition())) continue;
			ItemStack key = new ItemStack(ModItems.dropKey);
			key.set(ModDataComponents.dropDataComponent, keyData);
			// Drop the key at the player's feet if the inventory is full.
			if (!player.getInventory().add(key)) player.drop(key, false);
			player.sendSystemMessage(Component.literal("¡Has recibido la Llave del Drop!")
				.withStyle(style -> style.withColor(TextColor.fromRgb(0xFFD700))));
			rewarded++;
		}
		return rewarded;
	}

	// Ends the event early; players in the zone still get their key.
	public static boolean stopEvent(MinecraftServer server) {
		// false when nothing is running; a zone still being built can't be stopped here.
		if (zone == null) return false;
		endEvent(server, true);
		return true;
	}

	public static Optional<String> zoneName() {
		return Optional.ofNullable(zone).map(DropZone::name);
	}

	private static void broadcast(MinecraftServer server, Component message) {
		for (ServerPlayer player : server.getPlayerList().getPlayers())
			player.sendSystemMessage(message);
	}

	private static void broadcastZoneCoords(MinecraftServer server, int x, int z) {
		MutableComponent headline = Component.literal("▶ ").withStyle(s -> s.withColor(TextColor.fromRgb(0x6BCB77)))
			.append(Component.literal("Drop:").withStyle(s -> s.withColor(TextColor.fromRgb(0xFFD700)).withBold(true)));
		MutableComponent line1 = Component.literal("Un Drop ha salido en el mapa. Dale Click al cofre para")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)));
		MutableComponent line2 = Component.literal("iniciar el contador de " + eventDurationMinutes + " minutos — al terminar, quien")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)));
		MutableComponent line3 = Component.literal("siga en la zona se llevará su propia Llave del Drop.")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)));
		MutableComponent line4 = Component.literal("Tienes que estar a una altura parecida a la del cofre —")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)));
		MutableComponent line5 = Component.literal("cavar muy por debajo no cuenta como estar en la zona.")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)));
		MutableComponent coords = Component.literal("¡PVP forzado en la zona! ")
			.withStyle(s -> s.withColor(TextColor.fromRgb(0xF0EAD6)))
			.append(Component.literal("X: " + x + " Z: " + z).withStyle(s -> s.withColor(TextColor.fromRgb(0x6BCB77))));
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			player.sendSystemMessage(headline);
			player.sendSystemMessage(line1);
			player.sendSystemMessage(line2);
			player.sendSystemMessage(line3);
			player.sendSystemMessage(line4);
			player.sendSystemMessage(line5);
			player.sendSystemMessage(coords);
		}
	}

	// --- Chest interaction ---------------------------------------------------

	private static InteractionResult onChestUse(Player player, Level world, InteractionHand hand, BlockHitResult hit) {
		if (!(world instanceof ServerLevel level) || !(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResult.PASS;
		}
		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		// Non-chest blocks pass through to normal handling.
		if (!(state.getBlock() instanceof ChestBlock)) return InteractionResult.PASS;

		// Use the left half as the chest's anchor, whichever half was clicked.
		BlockPos anchorPos = state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) == ChestType.RIGHT
			? ChestBlock.getConnectedBlockPos(pos, state)
			: pos;
		// The first click on the active zone's chest only starts the countdown. FAIL keeps the
		// chest from opening.
		if (zone != null && !eventActive && zoneCenter != null
				&& anchorPos.equals(zoneCenter)
				&& level.dimension() == Level.OVERWORLD) {
			startCountdown(level.getServer());
			level.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5f, 1.0f);
			return InteractionResult.FAIL;
		}

		String key = zoneKey(level.dimension(), anchorPos);
		// Unlocked chests behave normally.
		if (!blockedChests.containsKey(key)) return InteractionResult.PASS;

		ItemStack held = serverPlayer.getMainHandItem();
		DropKeyData data = held.get(ModDataComponents.dropDataComponent);
		// The key is used up only if it matches this chest's dimension and anchor. Each opening
		// rolls fresh loot into a temporary container, not into the chest block.
		if (data != null && data.dimension().equals(level.dimension()) && data.pos().equals(anchorPos)) {
			held.shrink(1);
			level.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5f, 1.0f);
			openLootChest(serverPlayer, level.getRandom());
		} else {
			serverPlayer.sendSystemMessage(Component.literal("Este cofre está bloqueado — necesitas la Llave de este drop."));
		}
		// FAIL for every locked chest, so the chest's own inventory never opens.
		return InteractionResult.FAIL;
	}

	private static void openLootChest(ServerPlayer player, RandomSource random) {
		double total = lootTable.stream().mapToDouble(LootEntry::probability).sum();
		SimpleContainer inventory = new SimpleContainer(chestSlots);

		// No entries or a total weight of zero gives an empty chest.
		if (!lootTable.isEmpty() && total > 0) {
			// Shuffle all slot indices so rolls can land anywhere in the chest.
			List<Integer> slots = new ArrayList<>();
			for (int i = 0; i < chestSlots; i++) slots.add(i);
			// A Java Random seeded from the level random drives the shuffle.
			Collections.shuffle(slots, new Random(random.nextLong()));

			int rolls = Math.min(lootRolls, slots.size());
			for (int i = 0; i < rolls; i++) {
				LootEntry entry = pickLoot(random, total);
				if (entry == null) continue;
				Identifier itemId = Identifier.tryParse(entry.item());
				var item = itemId != null ? BuiltInRegistries.ITEM.getValue(itemId) : null;
				if (item == null) continue;
				// With min 2 and max 5 the amount is 2 to 5; when min >= max it is exactly min.
				int qty = entry.minAmount() >= entry.maxAmount()
					? entry.minAmount()
					: entry.minAmount() + random.nextInt(entry.maxAmount() - entry.minAmount() + 1);
				ItemStack stack = new ItemStack(item, qty);
				applyEnchant(stack, entry, player);
				applyPotion(stack, entry, player);
				// Slots come from the shuffled list in order, so no draw overwrites another.
				inventory.setItem(slots.get(i), stack);
			}
		}

		player.openMenu(new SimpleMenuProvider(
			(id, inv, p) -> ChestMenu.sixRows(id, inv, inventory),
			Component.literal("Botín del Drop")
		));
	}

	private static void applyEnchant(ItemStack stack, LootEntry entry, ServerPlayer player) {
		// Entries without an enchantment, or with an id that won't parse or isn't registered, are
		// left unchanged.
		if (entry.enchantment() == null) return;
		Identifier enchId = Identifier.tryParse(entry.enchantment());
		if (enchId == null) return;
		player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchId)
			.ifPresent(holder -> stack.enchant(holder, Math.max(1, entry.enchantLevel())));
	}

	private static void applyPotion(ItemStack stack, LootEntry entry, ServerPlayer player) {
		// The potion contents replace whatever the stack carried.
		if (entry.potion() == null) return;
		Identifier potId = Identifier.tryParse(entry.potion());
		if (potId == null) return;
		player.level().registryAccess().lookupOrThrow(Registries.POTION).get(potId)
			.ifPresent(holder -> stack.set(DataComponents.POTION_CONTENTS, new PotionContents(holder)));
	}

	private static void placeSchematic(ServerLevel level, BlockPos pos) {
		// Only template names get here. Blank and .schem names return, the latter being built
		// through tickSchematic.
		if (schematicName == null || schematicName.isBlank()) return;
		if (schematicName.toLowerCase(Locale.ROOT).endsWith(".schem")) return;
		BlockPos corner = pos.offset(schematicOffsetX, schematicOffsetY, schematicOffsetZ);
		// A name without a namespace gets "extremo3:".
		Identifier id = Identifier.tryParse(schematicName.contains(":") ? schematicName : "extremo3:" + schematicName);
		if (id == null) {
			Cepa100.LOGGER.warn("drops.json: \"schematic\" no es un nombre válido: {}", schematicName);
			return;
		}
		Optional<StructureTemplate> result = level.getStructureManager().get(id);
		if (result.isEmpty()) {
			Cepa100.LOGGER.warn("No se encontró la estructura \"{}\" — ¿la guardaste con un Bloque de Estructura (modo SAVE, mismo nombre) en este mundo?", id);
			return;
		}
		// Uses the same corner as both position and pivot, with default placement settings.
		result.get().placeInWorld(level, corner, corner, new StructurePlaceSettings(), level.getRandom(), Block.UPDATE_ALL);
	}

	private static void placeVeinBlocks(ServerLevel level, BlockPos pos, RandomSource random) {
		// Weighted pick by vein count. With counts 3 and 1, a pick in [0, 3] gives the first vein
		// and one in (3, 4) the second.
		if (veins.isEmpty()) return;
		double total = veins.stream().mapToDouble(VeinEntry::count).sum();
		if (total <= 0) return;
		double pick = random.nextDouble() * total;
		double cumulative = 0;
		for (VeinEntry vein : veins) {
			cumulative += vein.count();
			if (pick <= cumulative) {
				Identifier id = Identifier.tryParse(vein.material());
				Block block = id != null ? BuiltInRegistries.BLOCK.getValue(id) : null;
				if (block != null) level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
				return;
			}
		}
	}

	private static void placeDefaultChest(ServerLevel level, BlockPos anchorPos) {
		// Facing derives from EAST, so the default chest faces north with its right half to the
		// east.
		placeChestPair(level, anchorPos, Direction.EAST);
	}

	private static void placeChestPair(ServerLevel level, BlockPos anchorPos, Direction direction) {
		// Facing is counterclockwise of direction, so the right half sits clockwise of the left's
		// facing, as checkBlockedChests expects. EAST gives facing NORTH with the right half to
		// the east.
		BlockPos rightPos = anchorPos.relative(direction);
		Direction facing = direction.getCounterClockWise();
		level.setBlock(anchorPos, Blocks.CHEST.defaultBlockState()
			.setValue(ChestBlock.FACING, facing).setValue(ChestBlock.TYPE, ChestType.LEFT),
			Block.UPDATE_ALL);
		level.setBlock(rightPos, Blocks.CHEST.defaultBlockState()
			.setValue(ChestBlock.FACING, facing).setValue(ChestBlock.TYPE, ChestType.RIGHT),
			Block.UPDATE_ALL);
		// Records both halves and resends the chest box to every client.
		setChestPositions(level, anchorPos, rightPos);
	}

	private static void setChestPositions(ServerLevel level, BlockPos left, BlockPos right) {
		// Stored as immutable copies, so a mutable position passed in can't change them later.
		chestPos = left.immutable();
		chestPosRight = right.immutable();
		for (ServerPlayer player : level.getServer().getPlayerList().getPlayers())
			sendChestToPlayer(player);
	}

	private static void clearChestPositions(MinecraftServer server) {
		// Only chestPos is cleared. sendChestToPlayer tests that field alone, so clients get the
		// disabled box.
		if (chestPos == null) return;
		chestPos = null;
		for (ServerPlayer player : server.getPlayerList().getPlayers())
			sendChestToPlayer(player);
	}

	private static boolean onChestBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// Returning true lets the break go ahead. Only locked drop chests are refused, and
		// creative players are allowed, with checkBlockedChests rebuilding the half within a
		// second.
		if (!(world instanceof ServerLevel serverLevel) || !(state.getBlock() instanceof ChestBlock)) return true;
		BlockPos anchorPos = state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) == ChestType.RIGHT
			? ChestBlock.getConnectedBlockPos(pos, state)
			: pos;
		if (!blockedChests.containsKey(zoneKey(serverLevel.dimension(), anchorPos))) return true;
		if (player instanceof ServerPlayer sp && sp.isCreative()) return true;
		if (player instanceof ServerPlayer sp)
			sp.sendSystemMessage(Component.literal("Este cofre no se puede romper — solo se abre con su Llave del Drop."));
		return false;
	}

	private static LootEntry pickLoot(RandomSource random, double total) {
		// Cumulative weights. With 0.5, 0.3 and 0.2 (total 1.0), a pick of 0.65 returns the second
		// entry. The last-entry fallback covers a pick that rounding puts past the final sum.
		double pick = random.nextDouble() * total;
		double cumulative = 0;
		for (LootEntry entry : lootTable) {
			cumulative += entry.probability();
			if (pick <= cumulative) return entry;
		}
		return lootTable.isEmpty() ? null : lootTable.get(lootTable.size() - 1);
	}

	// True when the block under the spot holds a fluid.
	private static boolean isFluidBelow(ServerLevel level, int x, int y, int z) {
		// Checks only the single block under the surface height.
		BlockState below = level.getBlockState(new BlockPos(x, y - 1, z));
		return !below.getFluidState().isEmpty();
	}

	private static void scatterVeins(ServerLevel level, BlockPos dropPos, RandomSource random) {
		// For each vein, count tries in a 13×13×13 cube centred on the chest. A spot can be hit
		// twice, and a try that lands on neither stone nor deepslate is skipped, so fewer blocks
		// may change.
		for (VeinEntry vein : veins) {
			Identifier id = Identifier.tryParse(vein.material());
			Block block = id != null ? BuiltInRegistries.BLOCK.getValue(id) : null;
			if (block == null) continue;
			for (int i = 0; i < vein.count(); i++) {
				int ox = random.nextInt(13) - 6;
				int oy = random.nextInt(13) - 6;
				int oz = random.nextInt(13) - 6;
				BlockPos target = dropPos.offset(ox, oy, oz);
				BlockState current = level.getBlockState(target);
				// Only stone and deepslate are replaced.
				if (current.is(Blocks.STONE) || current.is(Blocks.DEEPSLATE)) {
					level.setBlock(target, block.defaultBlockState(), Block.UPDATE_ALL);
				}
			}
		}
	}

	private static void clearZoneItems(ServerLevel level, BlockPos dropPos, int[] footprint) {
		AABB area;
		if (footprint != null) {
			BlockPos min = new BlockPos(footprint[0], footprint[1], footprint[2]);
			// The max corner is the origin plus the size; the box is then grown by 5 on every
			// side.
			BlockPos max = min.offset(footprint[footprintLength - 3], footprint[footprintLength - 2], footprint[footprintLength - 1]);
			area = new AABB(min.getX(), min.getY(), min.getZ(), max.getX(), max.getY(), max.getZ()).inflate(5);
		} else {
			area = new AABB(dropPos).inflate(itemClearRadius, itemClearRadius, itemClearRadius);
		}
		for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, area))
			item.discard();
		itemClearArea = area;
		// The immediate sweep above counts separately from these eight.
		itemClearPasses = 8; // 8 more passes, one per second
		nextItemClearTick = level.getServer().getTickCount() + ticksPerSecond; // first pass after a 1-second delay
	}

	// Lays grass under the schematic footprint, saving the blocks it replaces for the restore.
	private static void prepareGrass(ServerLevel level, BlockPos origin, SchematicData data) {
		// The grass row lies just below the origin, the footprint's first layer.
		int grassY = origin.getY() - 1;
		// The grass row covers the full width × depth of the schematic.
		int w = data.width();
		int d = data.depth();
		grassSnapshot = new BlockState[w * d];
		for (int dx = 0; dx < w; dx++) {
			for (int dz = 0; dz < d; dz++) {
				BlockPos gp = new BlockPos(origin.getX() + dx, grassY, origin.getZ() + dz);
				// Each block is saved before it is replaced, at the same index restoreSnapshot
				// uses for layer dy=0.
				grassSnapshot[dz * w + dx] = level.getBlockState(gp);
				level.setBlock(gp, Blocks.GRASS_BLOCK.defaultBlockState(), 34);
				SchematicData.refreshBlock(level, gp);
			}
		}
	}

	// Places the schematic blocksPerTick blocks per tick, then fills vein blocks at the
	// positions it returned, then places the chest and activates the zone.
	private static void tickSchematic(MinecraftServer server) {
		// Each call does one step of a single phase and returns: placing blocks, then filling vein
		// positions, then placing the chest and activating the zone.
		if (pendingIndex < pendingSchematic.blockCount()) {
			SchematicData.PlaceResult step = pendingSchematic.placeBlocks(
				pendingLevel, pendingOrigin, pendingIndex, blocksPerTick, pendingStates);
			pendingIndex = step.nextIndex();
			pendingPlacements.addAll(step.placements());
			return;
		}

		// Vein positions returned by placeBlocks are filled with the same per-tick budget.
		if (pendingPlaceIndex < pendingPlacements.size()) {
			RandomSource random = pendingLevel.getRandom();
			int end = Math.min(pendingPlacements.size(), pendingPlaceIndex + blocksPerTick);
			for (int i = pendingPlaceIndex; i < end; i++) {
				placeVeinBlocks(pendingLevel, pendingPlacements.get(i), random);
			}
			pendingPlaceIndex = end;
			return;
		}

		// Without a chest offset the default east-running pair is placed; otherwise it follows the
		// schematic's facing.
		if (pendingSchematic.chestOffset() == null) {
			placeDefaultChest(pendingLevel, pendingChestPos);
		} else {
			placeChestPair(pendingLevel, pendingChestPos, pendingSchematic.chestFacing());
		}
		// Footprint (grass layer included) and the blocks it replaced, for the restore.
		int[] footprint = new int[]{
			pendingOrigin.getX(), pendingOrigin.getY() - 1, pendingOrigin.getZ(),
			pendingSchematic.width(), pendingSchematic.height() + 1, pendingSchematic.depth()
		};
		// The grass layer comes first (dy=0), then the schematic's own blocks, matching a
		// footprint that starts one block below the origin with height + 1 layers.
		BlockState[] fullSnapshot = new BlockState[grassSnapshot.length + pendingStates.length];
		System.arraycopy(grassSnapshot, 0, fullSnapshot, 0, grassSnapshot.length);
		System.arraycopy(pendingStates, 0, fullSnapshot, grassSnapshot.length, pendingStates.length);
		// Keyed by the chest position, the same key activateZone uses, so the lock, footprint and
		// snapshot expire together.
		String zoneKey = zoneKey(pendingLevel.dimension(), pendingChestPos);
		snapshots.put(zoneKey, fullSnapshot);
		saveSnapshots();
		activateZone(server, pendingZone, pendingChestPos, footprint);

		// Clearing pendingSchematic stops onServerTick from calling tickSchematic. beginSchematic
		// resets both counters before the next build.
		pendingSchematic = null;
		pendingLevel = null;
		pendingOrigin = null;
		pendingPlacements = null;
		pendingStates = null;
		grassSnapshot = null;
		pendingZone = null;
		pendingChestPos = null;
	}

	private static void announceSpawning(MinecraftServer server) {
		// Sent as the .schem read begins, since the zone itself is announced only on activation.
		broadcast(server, Component.literal(
			"Un Drop está apareciendo en el mapa — la zona se marcará en cuanto termine de formarse.")
			.withStyle(style -> style.withColor(TextColor.fromRgb(0xA9D6E5))));
	}
}
