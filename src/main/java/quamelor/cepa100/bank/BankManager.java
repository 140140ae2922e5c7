package quamelor.cepa100.bank;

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

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.network.WithdrawPacket;

/**
 * Maneja todo lo del banco: saldos en banco.json por UUID,
 * el bloque que al clickearlo abre el Pozo de Monedas, y el depósito/retiro
 * de saldo. Usa Fabric Event API para capturar los clicks/rompimiento.
 */
public final class BankManager {

    private static Path dataFile;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<UUID, Integer> balances = new HashMap<>();
    /** Posición/dimensión del bloque del banco — null si no se colocó todavía. */
    private static BlockPos bankPos;
    private static ResourceKey<Level> bankDimension;

    private BankManager() {
    }

    // ── Inicialización ────────────────────────────────────────────────────────

    /** Registra los listeners de Fabric Event API. */
    public static void registerEvents() {
        // Clickear el bloque de banco abre el Pozo de Monedas
        UseBlockCallback.EVENT.register(BankManager::onUseBlock);
        // Si rompen el bloque del banco: borrar posición y dropear el item
        PlayerBlockBreakEvents.BEFORE.register(BankManager::onBlockBreak);
        // La pantalla "Sacar Dinero" manda la cantidad a retirar
        ServerPlayNetworking.registerGlobalReceiver(WithdrawPacket.TYPE, (packet, context) -> {
            if (context.player().containerMenu instanceof WithdrawMenu menu) menu.withdraw(packet.amount());
        });
    }

    /** Calcula la ruta de banco.json en la carpeta del mundo y carga los datos. */
    public static void setup() {
        dataFile = Cepa100.getCarpetaMundo().resolve("banco.json");
        loadData();
    }

    // ── Bloque del banco ───────────────────────────────

    public static boolean hasBank() { return bankPos != null; }

    private static void placeBank(ServerLevel level, BlockPos pos) {
        // Si ya había un banco colocado, sacarlo — uno solo por servidor
        if (bankPos != null) {
            ServerLevel old = level.getServer().getLevel(bankDimension);
            if (old != null) old.setBlock(bankPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(pos, BankBlock.BANK_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        bankPos       = pos.immutable();
        bankDimension = level.dimension();
        saveData();
    }

    private static boolean isBank(Level level, BlockPos pos) {
        return bankPos != null
            && bankPos.equals(pos)
            && bankDimension.equals(level.dimension());
    }

    /** Permiso nivel gamemaster o mayor. */
    private static boolean isAdmin(ServerPlayer player) {
        return Commands.LEVEL_GAMEMASTERS
            .check(player.createCommandSourceStack().permissions());
    }

    /**
     * Click con el item del banco (sobre un bloque) coloca el Pozo de Monedas
     * junto a la cara clickeada; clickear el bloque colocado abre su pantalla.
     */
    private static InteractionResult onUseBlock(
            Player player, Level level,
            InteractionHand hand, BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.getItemInHand(hand);
        if (held.is(ModItems.bank)) {
            if (!isAdmin(sp) || !(level instanceof ServerLevel sl)) return InteractionResult.PASS;

            placeBank(sl, hit.getBlockPos().relative(hit.getDirection()));
            held.shrink(1);
            sp.sendSystemMessage(Component.literal("Pozo de Monedas colocado.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
            return InteractionResult.SUCCESS;
        }

        if (!isBank(level, hit.getBlockPos())) return InteractionResult.PASS;
        CoinWellMenu.open(sp);
        return InteractionResult.SUCCESS;
    }

    /**
     * Al romper el bloque del banco se borra su posición y se le da el item
     * al jugador; nunca cancela el rompimiento.
     */
    private static boolean onBlockBreak(Level level, Player player,
                                       BlockPos pos, BlockState state,
                                       BlockEntity blockEntity) {
        if (isBank(level, pos)) {
            bankPos       = null;
            bankDimension = null;
            saveData();
            // Darle el item al jugador en vez de bloquear el rompimiento
            ItemStack drop = new ItemStack(ModItems.bank);
            if (!player.getInventory().add(drop)) player.drop(drop, false);
        }
        return true;
    }

    // ── Saldo ───────────────────────────────────────────────────────────────

    public static int getBalance(ServerPlayer player) {
        return balances.getOrDefault(player.getUUID(), 0);
    }

    /** Total de ítems minecoin en su inventario (sin contar equipamiento). */
    private static int countCoinItems(ServerPlayer player) {
        int total = 0;
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(ModItems.coin)) total += stack.getCount();
        }
        return total;
    }

    /**
     * Toma {@code amount} ítems minecoin del inventario y acredita al saldo.
     * No crea monedas en banco si no las tiene.
     */
    public static boolean depositCoins(ServerPlayer player, int amount) {
        if (amount <= 0 || countCoinItems(player) < amount) return false;
        int remaining = amount;
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (remaining <= 0) break;
            if (!stack.is(ModItems.coin)) continue;
            int take = Math.min(remaining, stack.getCount());
            stack.shrink(take);
            remaining -= take;
        }
        balances.merge(player.getUUID(), amount, Integer::sum);
        saveData();
        return true;
    }

    /**
     * Acredita un monto de Minecoins directamente al saldo (llamado desde el menú
     * de ingreso al depositar, sin depender de los ítems del inventario
     * del jugador).
     */
    public static void addBalance(ServerPlayer player, int amount) {
        if (amount <= 0) return;
        balances.merge(player.getUUID(), amount, Integer::sum);
        saveData();
    }

    /**
     * Descuenta {@code amount} del saldo y entrega ese mismo número de
     * ítems minecoin ahí mismo, al inventario del jugador.
     */
    public static boolean withdrawCoins(ServerPlayer player, int amount) {
        if (amount <= 0 || getBalance(player) < amount) return false;
        balances.merge(player.getUUID(), -amount, Integer::sum);
        saveData();
        ItemStack coins = new ItemStack(ModItems.coin, amount);
        if (!player.getInventory().add(coins)) player.drop(coins, false);
        return true;
    }

    // ── Persistencia ─────────────────────────────────────────────────────────

    private static void loadData() {
        balances.clear();
        bankPos = null;
        bankDimension = null;
        if (!Files.exists(dataFile)) return;
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            var root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            if (root.has("saldos")) {
                for (var entry : root.getAsJsonObject("saldos").entrySet()) {
                    try {
                        balances.put(UUID.fromString(entry.getKey()), entry.getValue().getAsInt());
                    } catch (IllegalArgumentException ignored) {}
                }
            }
            if (root.has("dimension") && root.has("x") && root.has("y") && root.has("z")) {
                var dimId = Identifier.tryParse(root.get("dimension").getAsString());
                if (dimId != null) {
                    bankDimension = ResourceKey.create(Registries.DIMENSION, dimId);
                    bankPos = new BlockPos(
                        root.get("x").getAsInt(),
                        root.get("y").getAsInt(),
                        root.get("z").getAsInt()
                    );
                }
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo leer banco.json: {}", e.getMessage());
        }
    }

    private static void saveData() {
        try {
            Files.createDirectories(dataFile.getParent());
            var root = new JsonObject();
            var saldos = new JsonObject();
            balances.forEach((uuid, amount) -> saldos.addProperty(uuid.toString(), amount));
            root.add("saldos", saldos);
            if (bankPos != null) {
                root.addProperty("dimension", bankDimension.identifier().toString());
                root.addProperty("x", bankPos.getX());
                root.addProperty("y", bankPos.getY());
                root.addProperty("z", bankPos.getZ());
            }
            try (Writer writer = Files.newBufferedWriter(dataFile)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar banco.json: {}", e.getMessage());
        }
    }
}
