package quamelor.cepa100.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.network.WaypointSyncPayload;

/**
 * Persiste, crea y distribuye los waypoints, con el fichero como fuente de verdad.
 */
public final class WaypointManager {
	private static Path waypointFile;
	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Keeps insertion order, so the file, listings and sync follow creation order; a replaced id
	 * keeps its place.
	 */
	private static final Map<String, Waypoint> waypoints = new LinkedHashMap<>();

	private WaypointManager() {}

	public static void initialize() {
		waypointFile = Cepa100.getCarpetaMundo().resolve("waypoints.json");
		load();
	}

	/** Al entrar un jugador se le manda el estado vigente de waypoints (puntual, ademas del broadcast). */
	public static void registerJoinListener() {
		// Sent on join so a new player has the state before any syncAll.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendSync(handler.getPlayer()));
	}

	private static void load() {
		waypoints.clear();

		if (!Files.exists(waypointFile)) {
			return;
		}

		try (var reader = Files.newBufferedReader(waypointFile)) {
			var array = gson.fromJson(reader, JsonArray.class);
			if (array == null) return;

			for (JsonElement element : array) {
				try {
					var obj = element.getAsJsonObject();
					// Absent icono and icono_item read as empty and absent solo_brujula as false, so
					// entries without them still load.
					Waypoint wp = new Waypoint(
							obj.get("id").getAsString(),
							obj.get("nombre").getAsString(),
							UUID.fromString(obj.get("dueno").getAsString()),
							obj.get("dueno_nombre").getAsString(),
							obj.get("dimension").getAsString(),
							obj.get("x").getAsDouble(),
							obj.get("y").getAsDouble(),
							obj.get("z").getAsDouble(),
							obj.get("publico").getAsBoolean(),
							obj.has("icono") ? obj.get("icono").getAsString() : "",
							obj.has("icono_item") ? obj.get("icono_item").getAsString() : "",
							obj.has("solo_brujula") && obj.get("solo_brujula").getAsBoolean()
					);
					// A repeated id keeps the last entry read.
					waypoints.put(wp.id(), wp);
				} catch (RuntimeException e) {
					// A malformed entry, such as a missing field or bad UUID, is skipped; the rest still
					// load, so the next save keeps them.
					Cepa100.LOGGER.warn("Waypoint mal formado en waypoints.json, se omite: {}", e.getMessage());
				}
			}
		} catch (IOException | RuntimeException e) {
			Cepa100.LOGGER.warn("No se pudo leer waypoints.json: {}", e.getMessage());
		}
	}

	private static void save() {
		try {
			Files.createDirectories(waypointFile.getParent());
			var array = new JsonArray();
			for (Waypoint wp : waypoints.values()) {
				var obj = new JsonObject();
				obj.addProperty("id", wp.id());
				obj.addProperty("nombre", wp.nombre());
				obj.addProperty("dueno", wp.dueno().toString());
				obj.addProperty("dueno_nombre", wp.duenoNombre());
				obj.addProperty("dimension", wp.dimension());
				obj.addProperty("x", wp.x());
				obj.addProperty("y", wp.y());
				obj.addProperty("z", wp.z());
				obj.addProperty("publico", wp.publico());
				obj.addProperty("icono", wp.icono());
				obj.addProperty("icono_item", wp.iconoItem());
				obj.addProperty("solo_brujula", wp.soloBrujula());
				array.add(obj);
			}
			try (var writer = Files.newBufferedWriter(waypointFile)) {
				gson.toJson(array, writer);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo guardar waypoints.json: {}", e.getMessage());
		}
	}

	/**
	 * Crea un waypoint del jugador en su posicion actual. {@code null} si el id ya existe.
	 */
	public static Waypoint create(String nameId, String displayName, ServerPlayer player, boolean publico) {
		// Unlike createSystem, an existing id is never overwritten here.
		if (waypoints.containsKey(nameId)) {
			return null;
		}

		// Position and dimension are copied from the player at this moment.
		Identifier dim = player.level().dimension().identifier();
		Waypoint wp = new Waypoint(
				nameId,
				displayName,
				player.getUUID(),
				player.getGameProfile().name(),
				dim.toString(),
				player.getX(),
				player.getY(),
				player.getZ(),
				publico,
				"", "", false
		);

		waypoints.put(nameId, wp);
		save();
		return wp;
	}

	/** UUID centinela del dueno de los waypoints de sistema. */
	private static final UUID DUENO_SISTEMA = new UUID(0L, 0L);

	/** Separador de registros en el payload de sync. */
	private static final char RS = '\u001E';

	/**
	 * Crea (o sustituye) un waypoint de sistema, con dueno centinela. Si el id ya existe lo
	 * sustituye.
	 */
	public static Waypoint createSystem(String nameId, String displayName, Identifier dim, double x, double y, double z) {
		// System waypoints are always public, so every player sees them.
		Waypoint wp = new Waypoint(
				nameId,
				displayName,
				DUENO_SISTEMA,
				"Sistema",
				dim.toString(),
				x, y, z,
				true,
				"", "", false
		);
		// Replaces any waypoint with the same id, whoever owns it.
		waypoints.put(nameId, wp);
		save();
		return wp;
	}

	public static Waypoint get(String nameId) {
		return waypoints.get(nameId);
	}

	/**
	 * El dueno del waypoint o un gamemaster puede editarlo/borrarlo; el resto solo lo usa.
	 */
	public static boolean canEdit(Waypoint wp, ServerPlayer player) {
		return wp.dueno().equals(player.getUUID())
				|| Commands.LEVEL_GAMEMASTERS.check(player.createCommandSourceStack().permissions());
	}

	public static boolean remove(String nameId) {
		boolean removed = waypoints.remove(nameId) != null;
		if (removed) {
			save();
		}
		return removed;
	}

	/** Guarda un waypoint editado (el objeto ya viene modificado) y persiste. */
	public static void store(Waypoint wp) {
		// Keyed by the waypoint's own id, so it replaces the entry with that id.
		waypoints.put(wp.id(), wp);
		save();
	}

	/** Lo que cada jugador puede ver: los publicos y los suyos privados. */
	public static List<Waypoint> listVisibleFor(ServerPlayer player) {
		List<Waypoint> visible = new ArrayList<>();
		for (Waypoint wp : waypoints.values()) {
			if (wp.publico() || wp.dueno().equals(player.getUUID())) {
				visible.add(wp);
			}
		}
		return visible;
	}

	/** Dimension donde vive el waypoint; {@code null} si su id no es valido. */
	public static ServerLevel resolveLevel(MinecraftServer server, Waypoint wp) {
		Identifier id = Identifier.tryParse(wp.dimension());
		if (id == null) return null;
		// Also null when the server has no level under that id.
		return server.getLevel(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, id));
	}

	/** Manda a un jugador concreto el estado vigente de sus marcadores de mapa. */
	public static void sendSync(ServerPlayer player) {
		// Built per player because visibility and the own flag depend on the viewer.
		ServerPlayNetworking.send(player, buildPayload(player));
	}

	/** Manda el estado a todos los jugadores conectados. */
	public static void syncAll(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			sendSync(player);
		}
	}

	private static WaypointSyncPayload buildPayload(ServerPlayer viewer) {
		StringBuilder sb = new StringBuilder();
		for (Waypoint wp : listVisibleFor(viewer)) {
			// Separator only between records; with no visible waypoints the payload is an empty
			// string.
			if (!sb.isEmpty()) sb.append(RS);
			// Fields in order id:name:dimension:x:y:z:own:icon:iconItem:compassOnly. The own flag
			// is '1' only when the viewer owns the waypoint. The dimension is escaped too, so
			// minecraft:overworld is sent as minecraft-overworld.
			sb.append(wp.id()).append(':')
					.append(escapeField(wp.nombre())).append(':')
					.append(escapeField(wp.dimension())).append(':')
					.append(wp.x()).append(':')
					.append(wp.y()).append(':')
					.append(wp.z()).append(':')
					.append(wp.dueno().equals(viewer.getUUID()) ? '1' : '0').append(':')
					.append(escapeField(wp.icono())).append(':')
					.append(escapeField(wp.iconoItem())).append(':')
					.append(wp.soloBrujula() ? '1' : '0');
		}
		return new WaypointSyncPayload(sb.toString());
	}

	/** Los campos del wire van separados por ':' — el escape evita romper el parse. */
	private static String escapeField(String v) {
		// Null becomes empty; ':' becomes '-' and the record separator a space, so "Casa: norte"
		// is sent as "Casa- norte".
		return v == null ? "" : v.replace(':', '-').replace(RS, ' ');
	}
}
