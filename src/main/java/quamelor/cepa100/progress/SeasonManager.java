/*
 * Keeps the season's current day, its length and the days an admin skipped as static state shared
 * by every caller, mirrored to temporada.json in the world folder. initialize must run before
 * anything else, since it sets the file path that load and save use. load resets the day and
 * skipped set, then reads the file, writing a new one when none exists. advanceTo and nextDay
 * rewrite the whole file after each change, and read or write failures are only logged.
 */
package quamelor.cepa100.progress;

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
import java.util.HashSet;
import java.util.Set;

import quamelor.cepa100.Cepa100;

/**
 * Fuente de verdad de la temporada: cual es el dia actual (1..{@code duracion-dias}), persistida
 * en {@code temporada.json} dentro de la carpeta del mundo.
 *
 * <p>Los dias que el admin se salta a mano con {@link #advanceTo(int)} se guardan en
 * {@link #skippedDays}.
 */
public final class SeasonManager {
	private static Path seasonFile;
	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	private static int currentDay = 1;
	private static int durationDays = 14;
	private static final Set<Integer> skippedDays = new HashSet<>();

	private SeasonManager() {}

	public static void initialize() {
		seasonFile = Cepa100.getCarpetaMundo().resolve("temporada.json");
		load();
	}

	private static void load() {
		// Reset first so a partial or failed read leaves day 1 and no skipped days; durationDays
		// is not reset and keeps its earlier value.
		currentDay = 1;
		skippedDays.clear();

		if (!Files.exists(seasonFile)) {
			Cepa100.LOGGER.info("temporada.json no existía en {} — se crea de cero en día 1.", seasonFile);
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(seasonFile)) {
			JsonObject definicion = gson.fromJson(reader, JsonObject.class);

			// Gson returns null for an empty file; the file is then left unchanged rather than
			// rewritten.
			if (definicion == null) {
				Cepa100.LOGGER.warn("temporada.json en {} estaba vacío/corrupto — se queda en día 1.", seasonFile);
				return;
			}

			// Only the lower bound is enforced here; getCurrentDay caps the upper end.
			if (definicion.has("dia-actual")) currentDay = Math.max(1, definicion.get("dia-actual").getAsInt());
			if (definicion.has("duracion-dias")) durationDays = definicion.get("duracion-dias").getAsInt();
			if (definicion.has("dias-saltados-admin")) {
				for (JsonElement entrada : definicion.getAsJsonArray("dias-saltados-admin")) {
					skippedDays.add(entrada.getAsInt());
				}
			}

			Cepa100.LOGGER.info("temporada.json cargado desde {} — día actual: {}.", seasonFile, currentDay);
		} catch (IOException | RuntimeException e) {
			Cepa100.LOGGER.warn("No se pudo leer temporada.json en {}: {}", seasonFile, e.getMessage());
		}
	}

	private static void save() {
		try {
			Files.createDirectories(seasonFile.getParent());
			JsonObject definicion = new JsonObject();

			definicion.addProperty("dia-actual", currentDay);
			definicion.addProperty("duracion-dias", durationDays);

			JsonArray saltados = new JsonArray();
			for (int dia : skippedDays) {
				saltados.add(dia);
			}

			definicion.add("dias-saltados-admin", saltados);

			try (Writer writer = Files.newBufferedWriter(seasonFile)) {
				gson.toJson(definicion, writer);
			}
		} catch (IOException e) {
			Cepa100.LOGGER.warn("No se pudo guardar temporada.json: {}", e.getMessage());
		}
	}

	/** Si el admin se salto ese dia a mano con {@link #advanceTo(int)}. */
	public static boolean isSkipped(int day) {
		return skippedDays.contains(day);
	}

	public static int getCurrentDay() {
		// A stored day 20 with 14 days reads as 14.
		return Math.min(currentDay, durationDays);
	}

	public static int getDurationDays() {
		return durationDays;
	}

	/** Salta a un dia concreto; los dias intermedios quedan marcados como saltados. */
	public static void advanceTo(int day) {
		int nuevoDia = Math.max(1, day);

		// From day 3, advanceTo(6) marks 3, 4 and 5 as skipped; a target at or below the current
		// day marks nothing.
		for (int d = currentDay; d < nuevoDia; d++) {
			skippedDays.add(d);
		}

		currentDay = nuevoDia;
		save();
	}

	public static void nextDay() {
		// If advanceTo left the day past durationDays, this lowers it back to durationDays.
		currentDay = Math.min(currentDay + 1, durationDays);
		save();
	}
}
