/*
 * Keeps every protection core as a Claim in a map keyed by dimension and position, and uses it to
 * decide who may use or break blocks inside each square zone. Placing a core item creates both the
 * ProtectionCore entity and its Claim; hits, menu use and pick-up arrive from outside through
 * handleCoreHit, handleCoreInteract and pickUpCore. A once-a-second server tick burns fuel, and
 * only a claim with fuel protects anything. State is saved as JSON in the world folder: at once
 * for placement, removal and membership, and through a dirty flag once a minute and on stop for
 * fuel and hit damage. The compass mirrors claims as private waypoints through WaypointManager.
 */
package quamelor.cepa100.claims;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ConfigStore;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.SpawnProtection;
import quamelor.cepa100.menu.CoreMenu;
import quamelor.cepa100.menu.MembersMenu;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.mobs.ProtectionCore;
import quamelor.cepa100.network.AddMemberPacket;
import quamelor.cepa100.progress.SeasonManager;
import quamelor.cepa100.waypoint.Waypoint;
import quamelor.cepa100.waypoint.WaypointManager;

/**
 * Núcleos de Protección (Nexo): cada jugador puede tener uno activo. El núcleo protege una zona
 * cuadrada alrededor de él mientras le quede combustible (Minecoins), tiene vida y se puede
 * destruir.
 */
public final class ClaimManager {

    private static final String SETTINGS_KEY = "nexo";
    private static final String DATA_FILE = "nexos.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int COLOR_OK = 0x6BCB77;
    private static final int COLOR_ERROR = 0xFF6B35;

    /** Vida máxima del núcleo (la del lore). */
    private static double maxHealth = 500.0;
    /** Mitad del lado de la zona: 16 da el cuadrado de 32x32 bloques del lore. */
    private static int protectionRadius = 16;
    /** Segundos de combustible que da una Minecoin el día 1. */
    private static long baseFuelPerCoin = 600;
    /** Cuánto sube el costo de cada minuto por día de temporada (0.1 = 10 %). */
    private static double costIncreasePerDay = 0.1;

    /** Claim key ("dim|x,y,z") to claim. */
    private static final Map<String, Claim> claims = new LinkedHashMap<>();
    /** Last known name of each owner, for offline owners. */
    private static final Map<UUID, String> ownerNames = new HashMap<>();
    private static Path dataFile;
    /**
     * Set by fuel ticks and core hits and cleared by every saveData; those changes reach disk only
     * when the minute tick or server stop finds it set.
     */
    private static boolean dirty;
    /**
     * Kept from init so setCompass can resolve owner names and sync waypoints without the caller
     * passing the server.
     */
    private static MinecraftServer server;

    private ClaimManager() {}

    /** Carga los ajustes y los núcleos del mundo. */
    public static void init(MinecraftServer startingServer) {
        // Stored first, before any load, because later compass updates depend on it.
        server = startingServer;
        // Settings load before claims, but loaded claims keep the health stored in the file, not
        // maxHealth.
        loadSettings();
        dataFile = Cepa100.getCarpetaMundo().resolve(DATA_FILE);
        loadData();
    }

    /** Colocar, proteger, quemar combustible y añadir miembros. Una sola vez. */
    public static void registerEvents() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
            ItemStack stack = player.getItemInHand(hand);
            if (stack.is(ModItems.protectionCore)) {
                // The core goes on the block next to the clicked face, as a normal placement
                // would.
                return placeCore(serverLevel, sp, stack, hit.getBlockPos().relative(hit.getDirection()));
            }
            // Using the block, or placing against it into the zone, needs the claim's trust.
            Claim claim = getClaimAt(serverLevel, hit.getBlockPos());
            // With an item in hand the target may be the block about to be placed, one step out
            // along the clicked face, so that position is checked when the clicked one is
            // unclaimed; an empty hand only checks the clicked block.
            if (claim == null && !stack.isEmpty()) claim = getClaimAt(serverLevel, hit.getBlockPos().relative(hit.getDirection()));
            // Owner and members pass; anyone else gets the refusal message and the interaction is
            // cancelled.
            if (claim != null && !claim.allows(sp.getUUID())) {
                refuse(sp, claim);
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Breaking outside any fueled zone, or by a trusted player, is left to vanilla.
            if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer sp)) return true;
            Claim claim = getClaimAt(serverLevel, pos);
            if (claim == null || claim.allows(sp.getUUID())) return true;
            refuse(sp, claim);
            return false;
        });
        // Fuel burns one second per second; changes reach the file once a minute and on stop.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Every 20 ticks, about once a second at the normal tick rate, so one unit of fuel is
            // one second of play.
            if (server.getTickCount() % 20 != 0) return;
            for (Claim claim : claims.values()) {
                // Fuel stops at zero rather than going negative; a claim at zero stops protecting
                // but stays in the map.
                if (claim.getFuelSeconds() > 0) {
                    claim.setFuelSeconds(claim.getFuelSeconds() - 1);
                    dirty = true;
                }
            }
            // 1200 is a multiple of 20, so this check runs on the same ticks: every 60 seconds,
            // and only if something changed.
            if (dirty && server.getTickCount() % 1200 == 0) saveData();
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (dirty) saveData();
        });

        PayloadTypeRegistry.serverboundPlay().register(AddMemberPacket.TYPE, AddMemberPacket.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(AddMemberPacket.TYPE, (payload, context) -> addMember(context.player(), payload));
    }

    // ── Consultas ────────────────────────────────────────────────────────────

    public static double getMaxHealth() { return maxHealth; }

    public static int getProtectionRadius() { return protectionRadius; }

    /** Segundos de combustible por Minecoin: cada día de temporada el minuto cuesta más. */
    public static long getFuelPerCoin() {
        // A day below 1, such as 0, is treated as day 1.
        int day = Math.max(1, SeasonManager.getCurrentDay());
        // Seconds per coin shrink as days pass: with base 600 and 0.1, day 1 gives 600, day 11
        // gives 600 / 2.0 = 300, day 21 gives 200. The result is never below 1.
        return Math.max(1, Math.round(baseFuelPerCoin / (1.0 + costIncreasePerDay * (day - 1))));
    }

    /** "1h 05m", "12m 30s" o "45s". */
    public static String formatFuel(long seconds) {
        // Negative input prints as 0s. Examples: 3900 gives 1h 05m (seconds dropped), 750 gives
        // 12m 30s, 45 gives 45s.
        long s = Math.max(0, seconds);
        if (s >= 3600) return (s / 3600) + "h " + String.format("%02d", s % 3600 / 60) + "m";
        if (s >= 60) return (s / 60) + "m " + String.format("%02d", s % 60) + "s";
        return s + "s";
    }

    /** El núcleo con combustible cuya zona cubre esa posición, o null. */
    public static Claim getClaimAt(Level level, BlockPos pos) {
        // Linear scan in insertion order that returns the first fueled claim whose square contains
        // the position.
        for (Claim claim : claims.values()) {
            if (claim.getFuelSeconds() <= 0 || claim.getDimension() != level.dimension()) continue;
            int dx = pos.getX() - claim.getPos().getX();
            int dz = pos.getZ() - claim.getPos().getZ();
            // Half-open range: with radius 16 and a core at x = 100, x from 84 to 115 is inside,
            // 32 blocks, and likewise on z.
            if (dx >= -protectionRadius && dx < protectionRadius && dz >= -protectionRadius && dz < protectionRadius) return claim;
        }
        return null;
    }

    /** True si la posición está en la zona de un núcleo con combustible. */
    public static boolean isProtected(Level level, BlockPos pos) {
        return getClaimAt(level, pos) != null;
    }

    /** True si hay algún núcleo en esa dimensión a menos de {@code minDistance} bloques (en horizontal). */
    public static boolean isClaimed(ServerLevel level, BlockPos pos, int minDistance) {
        // Unlike getClaimAt, this counts claims without fuel and uses a circle: horizontal
        // distance compared squared, so no square root is needed.
        for (Claim claim : claims.values()) {
            if (claim.getDimension() != level.dimension()) continue;
            double dx = claim.getPos().getX() - pos.getX();
            double dz = claim.getPos().getZ() - pos.getZ();
            // The cast to double keeps minDistance * minDistance from overflowing int for large
            // distances.
            if (dx * dx + dz * dz <= (double) minDistance * minDistance) return true;
        }
        return false;
    }

    /** Nombre del Nexo al que pertenece el jugador (el de su dueño), o "" si no tiene. */
    public static String getClaimName(ServerPlayer player) {
        for (Claim claim : claims.values()) {
            // First claim in insertion order that trusts the player, as owner or member; a player
            // with none gets the empty string.
            if (claim.allows(player.getUUID())) return ownerName(player.level().getServer(), claim);
        }
        return "";
    }

    /** Nombre del Nexo que protege esa posición, o null si ninguno la protege. */
    public static String getClaimName(ServerLevel level, BlockPos pos) {
        Claim claim = getClaimAt(level, pos);
        return claim == null ? null : ownerName(level.getServer(), claim);
    }

    // ── Combustible, brújula y miembros ──────────────────────────────────────

    public static void addFuel(Claim claim, int coins) {
        // The rate is taken at the moment of adding, so coins added on a later day buy fewer
        // seconds; the product is computed as a long.
        claim.setFuelSeconds(claim.getFuelSeconds() + coins * getFuelPerCoin());
        saveData();
    }

    public static boolean toggleCompass(Claim claim) {
        // Saved before the waypoints change, then applied to the owner and all members together.
        claim.setCompassOn(!claim.isCompassOn());
        saveData();
        setCompass(claim, everyone(claim), claim.isCompassOn());
        return claim.isCompassOn();
    }

    public static void removeMember(Claim claim, UUID member) {
        claim.getMembers().remove(member);
        saveData();
        // The removed member loses the compass waypoint whether or not the compass was on.
        setCompass(claim, List.of(member), false);
    }

    private static void addMember(ServerPlayer sender, AddMemberPacket packet) {
        // The core is looked up in the sender's current dimension at the packet's position; a
        // position with no core is ignored silently.
        Claim claim = claims.get(Claim.keyOf(sender.level().dimension(), new BlockPos(packet.x(), packet.y(), packet.z())));
        if (claim == null) return;
        if (!claim.getOwner().equals(sender.getUUID())) {
            tell(sender, "Solo el dueño puede gestionar la confianza.", COLOR_ERROR);
            return;
        }
        // Only a player online right now can be added, looked up by name.
        ServerPlayer target = sender.getServer().getPlayerList().getPlayerByName(packet.name());
        if (target == null) {
            tell(sender, "No hay ningún jugador conectado llamado " + packet.name() + ".", COLOR_ERROR);
            return;
        }
        if (claim.allows(target.getUUID())) {
            tell(sender, target.getGameProfile().name() + " ya tiene la confianza de este Nexo.", COLOR_ERROR);
            return;
        }
        // The limit counts members only; the owner is not one of them.
        if (claim.getMembers().size() >= MembersMenu.MEMBER_LIMIT) {
            tell(sender, "Este Nexo ya tiene el máximo de " + MembersMenu.MEMBER_LIMIT + " miembros.", COLOR_ERROR);
            return;
        }
        claim.getMembers().add(target.getUUID());
        saveData();
        // A new member joins a compass that is already on.
        if (claim.isCompassOn()) setCompass(claim, List.of(target.getUUID()), true);
        tell(sender, target.getGameProfile().name() + " ahora tiene la confianza de tu Nexo.", COLOR_OK);
        // Refreshes the members screen if the owner still has it open.
        if (sender.containerMenu instanceof MembersMenu menu) menu.refresh();
    }

    // ── El núcleo en el mundo ────────────────────────────────────────────────

    private static InteractionResult placeCore(ServerLevel level, ServerPlayer player, ItemStack stack, BlockPos pos) {
        // One core per owner in total, across all dimensions and whether or not it has fuel.
        for (Claim claim : claims.values()) {
            if (claim.getOwner().equals(player.getUUID())) {
                tell(player, "Solo puedes tener un Nexo activo a la vez.", COLOR_ERROR);
                return InteractionResult.FAIL;
            }
        }
        if (SpawnProtection.isNearSpawn(level, pos)) {
            tell(player, "No puedes colocar un Nexo tan cerca del spawn.", COLOR_ERROR);
            return InteractionResult.FAIL;
        }
        // Checked against every claim in the same dimension, fueled or not, so an empty core still
        // reserves its square.
        for (Claim claim : claims.values()) {
            // Two squares of half side r overlap when both centres are less than 2r apart on each axis.
            if (claim.getDimension() == level.dimension()
                    && Math.abs(claim.getPos().getX() - pos.getX()) < 2 * protectionRadius
                    && Math.abs(claim.getPos().getZ() - pos.getZ()) < 2 * protectionRadius) {
                tell(player, "Esta zona se superpone con la de otro Nexo.", COLOR_ERROR);
                return InteractionResult.FAIL;
            }
        }
        // The entity is the visible, hittable core; protection reads only the Claim in the map.
        ProtectionCore core = new ProtectionCore(ModEntities.PROTECTION_CORE, level);
        core.setPos(Vec3.atBottomCenterOf(pos));
        level.addFreshEntity(core);

        // A core picked up earlier carries its fuel, members and compass in its custom data.
        CompoundTag saved = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A fresh core item has no custom data, so it starts with 0 fuel and protects nothing
        // until fed. Health always restarts at maxHealth; only fuel, compass and members carry
        // over from a picked-up core.
        Claim claim = new Claim(player.getUUID(), level.dimension(), pos.immutable(), maxHealth, saved.getLongOr("combustible", 0L));
        claim.setCompassOn(saved.getBooleanOr("brujula", false));
        // Members were joined with commas on pickup; splitting an empty string gives one empty id,
        // which is skipped.
        for (String id : saved.getStringOr("miembros", "").split(",")) {
            if (!id.isEmpty()) claim.getMembers().add(UUID.fromString(id));
        }
        claims.put(claim.toKey(), claim);
        // Remembered so the owner's name can still be shown while they are offline.
        ownerNames.put(player.getUUID(), player.getGameProfile().name());
        saveData();
        if (claim.isCompassOn()) setCompass(claim, everyone(claim), true);
        // The item is used up only after the claim is saved; creative players keep it.
        if (!player.isCreative()) stack.shrink(1);
        tell(player, "Nexo de Protección colocado. Aliméntalo con Minecoins para proteger la zona.", COLOR_OK);
        return InteractionResult.SUCCESS;
    }

    /** Un golpe de jugador al núcleo: le quita vida y, a 0, el núcleo y su zona desaparecen. */
    public static void handleCoreHit(ServerLevel level, BlockPos pos, ServerPlayer attacker, float amount) {
        // Claims are keyed by the core's block position, so the caller has to pass the position
        // the core was placed at.
        Claim claim = claims.get(Claim.keyOf(level.dimension(), pos));
        if (claim == null) return;
        claim.setHealth(claim.getHealth() - amount);
        // Non-lethal damage is saved by the minute tick; a lethal hit saves at once below.
        dirty = true;
        if (claim.getHealth() > 0) return;
        claims.remove(claim.toKey());
        removeCoreEntities(level, pos);
        saveData();
        setCompass(claim, everyone(claim), false);
        String owner = ownerName(level.getServer(), claim);
        // allows is still answered by the removed Claim: a trusted player breaking their own core
        // gets a private note instead of a server-wide broadcast.
        if (claim.allows(attacker.getUUID())) {
            tell(attacker, "El Nexo de " + owner + " fue destruido.", COLOR_ERROR);
            return;
        }
        level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(
                "☠ " + attacker.getGameProfile().name() + " destruyó el Nexo de " + owner + " en "
                        + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ".")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(COLOR_ERROR))), false);
    }

    /** Abre el menú del núcleo a su dueño y miembros; a los demás se lo niega. */
    public static InteractionResult handleCoreInteract(ServerLevel level, BlockPos pos, ServerPlayer player) {
        Claim claim = claims.get(Claim.keyOf(level.dimension(), pos));
        if (claim == null) return InteractionResult.PASS;
        if (!claim.allows(player.getUUID())) {
            tell(player, "Este Nexo pertenece a " + ownerName(level.getServer(), claim) + ".", COLOR_ERROR);
            return InteractionResult.FAIL;
        }
        CoreMenu.open(player, claim);
        return InteractionResult.SUCCESS;
    }

    /** Quita el núcleo y le da al dueño el ítem con su combustible, confianza y brújula. */
    public static boolean pickUpCore(ServerPlayer player, Claim claim) {
        // Identity check: the Claim has to still be the one registered under its key, so a menu
        // left open after destruction or an earlier pickup cannot hand out a second item.
        if (!claim.getOwner().equals(player.getUUID()) || claims.get(claim.toKey()) != claim) return false;
        ServerLevel level = player.getServer().getLevel(claim.getDimension());
        if (level == null) return false;
        claims.remove(claim.toKey());
        removeCoreEntities(level, claim.getPos());
        saveData();
        setCompass(claim, everyone(claim), false);
        ItemStack item = new ItemStack(ModItems.protectionCore);
        CustomData.update(DataComponents.CUSTOM_DATA, item, tag -> {
            tag.putLong("combustible", claim.getFuelSeconds());
            tag.putBoolean("brujula", claim.isCompassOn());
            tag.putString("miembros", String.join(",", claim.getMembers().stream().map(UUID::toString).toList()));
        });
        // If the inventory is full, the item is dropped at the player.
        if (!player.getInventory().add(item)) player.drop(item, false);
        return true;
    }

    private static void removeCoreEntities(ServerLevel level, BlockPos pos) {
        // Iterates a copy so discard does not change the collection being walked; every core
        // entity at that block position is removed.
        for (Entity entity : new ArrayList<>(level.getAllEntities())) {
            if (entity instanceof ProtectionCore && entity.blockPosition().equals(pos)) entity.discard();
        }
    }

    /**
     * La brújula: cada jugador lleva (o deja de llevar) un waypoint privado de solo brújula hacia el núcleo, que la
     * sincronización de waypoints manda a su HUD.
     */
    private static void setCompass(Claim claim, Collection<UUID> players, boolean on) {
        for (UUID player : players) {
            // One waypoint per owner and player pair, so storing and removing address the same id.
            String id = "brujula_" + claim.getOwner() + "_" + player;
            if (!on) WaypointManager.remove(id);
            else WaypointManager.store(new Waypoint(id, "Nexo de " + ownerName(server, claim), player, "",
                    claim.getDimension().identifier().toString(), claim.getPos().getX() + 0.5, claim.getPos().getY(),
                    claim.getPos().getZ() + 0.5, false, "", "", true));
        }
        // One sync for all players after the loop, not one per player.
        WaypointManager.syncAll(server);
    }

    /** El dueño y los miembros. */
    private static List<UUID> everyone(Claim claim) {
        List<UUID> all = new ArrayList<>(claim.getMembers());
        // The owner is added last; the members set does not hold the owner, since addMember
        // refuses anyone the claim already allows.
        all.add(claim.getOwner());
        return all;
    }

    // ── Ayudas ───────────────────────────────────────────────────────────────

    private static String ownerName(MinecraftServer server, Claim claim) {
        ServerPlayer online = server.getPlayerList().getPlayer(claim.getOwner());
        if (online != null) return online.getGameProfile().name();
        // Fallback order: online profile name, then the saved name, then the first 8 characters of
        // the owner UUID.
        return ownerNames.getOrDefault(claim.getOwner(), claim.getOwner().toString().substring(0, 8));
    }

    private static void refuse(ServerPlayer player, Claim claim) {
        tell(player, "Esta zona está protegida por el Nexo de " + ownerName(player.getServer(), claim) + ".", COLOR_ERROR);
    }

    private static void tell(ServerPlayer player, String text, int color) {
        player.sendSystemMessage(Component.literal(text).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color))));
    }

    // ── Persistencia ─────────────────────────────────────────────────────────

    private static void loadSettings() {
        JsonObject obj = ConfigStore.getSection(SETTINGS_KEY);
        // An empty or new section is filled with the current defaults and saved, and those
        // defaults stay in use.
        if (obj.entrySet().isEmpty()) {
            obj.addProperty("vida_maxima", maxHealth);
            obj.addProperty("radio_proteccion", protectionRadius);
            obj.addProperty("segundos_por_moneda", baseFuelPerCoin);
            obj.addProperty("aumento_costo_por_dia", costIncreasePerDay);
            ConfigStore.save();
            return;
        }
        // Each value is clamped: health at least 1, radius at least 1, seconds per coin at least
        // 1, daily increase at least 0; absent keys keep their current values.
        if (obj.has("vida_maxima")) maxHealth = Math.max(1.0, obj.get("vida_maxima").getAsDouble());
        if (obj.has("radio_proteccion")) protectionRadius = Math.max(1, obj.get("radio_proteccion").getAsInt());
        if (obj.has("segundos_por_moneda")) baseFuelPerCoin = Math.max(1, obj.get("segundos_por_moneda").getAsLong());
        if (obj.has("aumento_costo_por_dia")) costIncreasePerDay = Math.max(0.0, obj.get("aumento_costo_por_dia").getAsDouble());
    }

    private static void loadData() {
        claims.clear();
        ownerNames.clear();
        if (!Files.exists(dataFile)) return;
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonObject o = entry.getValue().getAsJsonObject();
                Identifier dim = Identifier.tryParse(o.get("dimension").getAsString());
                // An entry whose dimension id cannot be parsed is skipped; other malformed fields
                // throw and end the load, keeping the claims read before them.
                if (dim == null) continue;
                UUID owner = UUID.fromString(o.get("dueño").getAsString());
                Claim claim = new Claim(owner, ResourceKey.create(Registries.DIMENSION, dim),
                        new BlockPos(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt()),
                        o.get("vida").getAsDouble(), o.get("combustible").getAsLong());
                // brujula and miembros are optional in the file and default to off and none.
                claim.setCompassOn(o.has("brujula") && o.get("brujula").getAsBoolean());
                if (o.has("miembros")) {
                    for (JsonElement m : o.getAsJsonArray("miembros")) claim.getMembers().add(UUID.fromString(m.getAsString()));
                }
                if (o.has("dueño_nombre")) ownerNames.put(owner, o.get("dueño_nombre").getAsString());
                claims.put(claim.toKey(), claim);
            }
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer {}: {}", DATA_FILE, e.getMessage());
        }
    }

    private static void saveData() {
        // Cleared up front: every call writes the full map, so whatever set the flag is included.
        dirty = false;
        JsonObject root = new JsonObject();
        for (Claim claim : claims.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("dueño", claim.getOwner().toString());
            String name = ownerNames.get(claim.getOwner());
            if (name != null) o.addProperty("dueño_nombre", name);
            o.addProperty("dimension", claim.getDimension().identifier().toString());
            o.addProperty("x", claim.getPos().getX());
            o.addProperty("y", claim.getPos().getY());
            o.addProperty("z", claim.getPos().getZ());
            o.addProperty("vida", claim.getHealth());
            o.addProperty("combustible", claim.getFuelSeconds());
            o.addProperty("brujula", claim.isCompassOn());
            JsonArray members = new JsonArray();
            claim.getMembers().forEach(m -> members.add(m.toString()));
            o.add("miembros", members);
            // The JSON key is recomputed from the claim's dimension and position on every save.
            root.add(claim.toKey(), o);
        }
        try {
            Files.createDirectories(dataFile.getParent());
            try (Writer writer = Files.newBufferedWriter(dataFile)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar {}: {}", DATA_FILE, e.getMessage());
        }
    }
}
