package quamelor.cepa100;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Saldo de puntos por jugador, guardado solo en memoria.
 */
public final class PointsManager {

    /** uuid → saldo. */
    private static final Map<UUID, Integer> balances = new HashMap<>();

    private PointsManager() {}

    public static int getBalance(ServerPlayer player) {
        // Players with no entry have a balance of 0.
        return balances.getOrDefault(player.getUUID(), 0);
    }

    public static void addBalance(ServerPlayer player, int amount) {
        balances.merge(player.getUUID(), amount, Integer::sum);
    }

    /**
     * Intenta gastar {@code amount} puntos. Devuelve true si tenía saldo
     * suficiente (se descuenta al instante) o false sin tocar nada.
     */
    public static boolean trySpend(ServerPlayer player, int amount) {
        // Zero or negative amounts are refused, so trySpend can never increase a balance.
        if (amount <= 0 || getBalance(player) < amount) return false;
        balances.merge(player.getUUID(), -amount, Integer::sum);
        return true;
    }

    /**
     * Resta un PORCENTAJE del saldo de puntos del jugador, redondeado al entero
     * más cercano. No hace nada si {@code percent} es 0 o negativo.
     */
    public static void deductPercent(ServerPlayer player, int percent) {
        if (percent <= 0) return;
        int balance = getBalance(player);
        // Rounded half up: 150 points at 5% loses 7.5, rounded to 8, leaving 142.
        int loss = (int) Math.round(balance * (percent / 100.0));
        // A loss of zero or less, such as on a zero or negative balance, changes nothing.
        if (loss > 0) {
            balances.put(player.getUUID(), balance - loss);
        }
    }
}
