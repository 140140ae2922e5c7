package quamelor.cepa100.missions;

import java.util.List;

/**
 * A mission of misiones.json: what to do ({@code type} on {@code targetKey}, {@code amount} times)
 * from which day on, and its coin reward.
 */
public record Mission(String id, String name, int day, ObjectiveType type, boolean required, int reward,
		int amount, String targetKey, List<String> description) {
}
