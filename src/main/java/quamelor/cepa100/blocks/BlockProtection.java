/*
 * Keeps chest padlocks as a map from block key to owner and code, saved as JSON in the world
 * folder. Right-clicking a chest with the padlock item, or right-clicking a locked chest, does not
 * act at once. It records a Pending request for that player and sends a code prompt; the code that
 * comes back in CodeSubmitPacket either sets the lock or opens the chest. Break handling lets only
 * the owner break a locked chest, and isProtected answers the same question for explosion code.
 * init runs once the world folder is known; registerEvents runs once at mod start.
 */
package quamelor.cepa100.blocks;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.claims.Claim;
import quamelor.cepa100.network.CodeRequestPacket;
import quamelor.cepa100.network.CodeSubmitPacket;

/**
 * Candados: con el candado en la mano sobre un cofre se elige un código; desde entonces el cofre
 * pide ese código para abrirse, solo su dueño puede romperlo y las bombas no lo rompen.
 */
public final class BlockProtection {

    /**
     * Resolved against the world folder, so each world keeps its own padlocks.
     */
    private static final String DATA_FILE = "candados.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int COLOR_OK = 0x6BCB77;
    private static final int COLOR_ERROR = 0xFF6B35;

    /**
     * The code is stored and compared as plain text, exactly as typed, case included.
     */
    private record Lock(UUID owner, String code) {}

    /** A code the player was asked for: at which chest, and whether it sets a new padlock. */
    private record Pending(ResourceKey<Level> dimension, BlockPos pos, boolean setting) {}

    /** "dim|x,y,z" of the locked chest block → its lock. */
    private static final Map<String, Lock> locks = new LinkedHashMap<>();
    /**
     * At most one outstanding prompt per player: a new prompt replaces the previous one, and an
     * answer is matched only to the latest.
     */
    private static final Map<UUID, Pending> pending = new HashMap<>();
    private static Path dataFile;

    private BlockProtection() {}

    /** Carga los candados del mundo. */
    public static void init() {
        dataFile = Cepa100.getCarpetaMundo().resolve(DATA_FILE);
        // Static state outlives a server in the same process, so prompts from a previous world are
        // dropped here before the new world's locks load.
        pending.clear();
        loadData();
    }

    /** Una sola vez: los paquetes del código, el uso de cofres y su rotura. */
    public static void registerEvents() {
        PayloadTypeRegistry.clientboundPlay().register(CodeRequestPacket.TYPE, CodeRequestPacket.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(CodeSubmitPacket.TYPE, CodeSubmitPacket.CODEC);
        // The receiver fires for any code a client sends; submitCode drops it unless a matching
        // Pending exists.
        ServerPlayNetworking.registerGlobalReceiver(CodeSubmitPacket.TYPE, (payload, context) -> submitCode(context.player(), payload.code()));

        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Client-side calls pass through untouched; the decision is made only on the server.
            if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
            BlockPos pos = hit.getBlockPos();
            BlockState state = serverLevel.getBlockState(pos);
            if (!(state.getBlock() instanceof ChestBlock)) return InteractionResult.PASS;
            // Covers both halves: a double chest counts as locked if either half holds the lock.
            boolean locked = lockKey(serverLevel, pos, state) != null;
            if (player.getItemInHand(hand).is(ModItems.padlock)) {
                if (locked) {
                    tell(sp, "Este cofre ya tiene candado.", COLOR_ERROR);
                    // FAIL stops the use entirely, so the vanilla chest does not open either.
                    return InteractionResult.FAIL;
                }
                ask(sp, serverLevel, pos, true, "Elige el código del candado");
                // SUCCESS consumes the click, so vanilla does not open the chest while the code is
                // being chosen.
                return InteractionResult.SUCCESS;
            }
            // An unlocked chest with no padlock in hand falls through to normal opening.
            if (!locked) return InteractionResult.PASS;
            // The chest opens only once the right code comes back.
            ask(sp, serverLevel, pos, false, "Este cofre tiene candado: escribe el código");
            return InteractionResult.SUCCESS;
        });

        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer sp)
                    || !(state.getBlock() instanceof ChestBlock)) return true;
            String key = lockKey(serverLevel, pos, state);
            if (key == null) return true;
            // key is non-null here, so locks.get cannot miss; only the owner stored with the lock
            // may break either half.
            if (!locks.get(key).owner().equals(sp.getUUID())) {
                tell(sp, "Este cofre tiene candado: solo su dueño puede romperlo.", COLOR_ERROR);
                return false;
            }
            // The owner breaking the locked block itself takes the padlock off.
            if (key.equals(key(serverLevel, pos))) {
                locks.remove(key);
                saveData();
            }
            return true;
        });
    }

    /** True si es un cofre con candado (o la otra mitad de uno): las bombas no lo rompen. */
    public static boolean isProtected(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The block has to still be a chest; a lock entry at a position that now holds another
        // block does not count.
        return state.getBlock() instanceof ChestBlock && lockKey(level, pos, state) != null;
    }

    private static void ask(ServerPlayer player, ServerLevel level, BlockPos pos, boolean setting, String prompt) {
        pending.put(player.getUUID(), new Pending(level.dimension(), pos.immutable(), setting));
        ServerPlayNetworking.send(player, new CodeRequestPacket(prompt));
    }

    private static void submitCode(ServerPlayer player, String code) {
        // Removed before any check, so each prompt can be answered once; after a wrong code the
        // player right-clicks again for a new prompt.
        Pending asked = pending.remove(player.getUUID());
        if (asked == null) return;
        ServerLevel level = player.getServer().getLevel(asked.dimension());
        // The dimension may be gone by the time the answer arrives; the answer is then dropped
        // silently.
        if (level == null) return;
        BlockState state = level.getBlockState(asked.pos());
        // The chest may have been broken or replaced while the prompt was open.
        if (!(state.getBlock() instanceof ChestBlock chest)) return;
        String key = lockKey(level, asked.pos(), state);
        if (asked.setting()) {
            // Rechecked because the chest, or its other half, may have been locked by someone else
            // while this prompt was open.
            if (key != null) {
                tell(player, "Este cofre ya tiene candado.", COLOR_ERROR);
                return;
            }
            if (code.isEmpty()) {
                tell(player, "El código no puede estar vacío.", COLOR_ERROR);
                return;
            }
            // Main hand first, then off hand; the check below refuses if neither holds a padlock,
            // for example after the item was moved during the prompt.
            ItemStack padlock = player.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.padlock)
                    ? player.getItemInHand(InteractionHand.MAIN_HAND) : player.getItemInHand(InteractionHand.OFF_HAND);
            if (!padlock.is(ModItems.padlock)) {
                tell(player, "Necesitas el candado en la mano.", COLOR_ERROR);
                return;
            }
            if (!player.isCreative()) padlock.shrink(1);
            // The lock is keyed to the clicked half even on a double chest; lockKey finds it later
            // from either half.
            locks.put(key(level, asked.pos()), new Lock(player.getUUID(), code));
            saveData();
            tell(player, "Cofre protegido con candado.", COLOR_OK);
            return;
        }
        if (key == null) return;
        // Exact, case-sensitive match with the stored code: with code "Abc", an answer of "abc" is
        // refused.
        if (!locks.get(key).code().equals(code)) {
            tell(player, "Código incorrecto.", COLOR_ERROR);
            return;
        }
        // Opening the menu here, after the right code, stands in for the vanilla open that the use
        // event cancelled.
        MenuProvider menu = chest.getMenuProvider(state, level, asked.pos());
        if (menu != null) player.openMenu(menu);
    }

    /** The key of the lock on this chest block or on the other half of its double chest, or null. */
    private static String lockKey(ServerLevel level, BlockPos pos, BlockState state) {
        // Example: clicking the right half of a double chest locked on its left half misses the
        // own key, then finds the lock under the key of the connected position.
        String own = key(level, pos);
        if (locks.containsKey(own)) return own;
        if (state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            String other = key(level, ChestBlock.getConnectedBlockPos(pos, state));
            if (locks.containsKey(other)) return other;
        }
        return null;
    }

    private static String key(ServerLevel level, BlockPos pos) {
        return Claim.keyOf(level.dimension(), pos);
    }

    private static void tell(ServerPlayer player, String text, int color) {
        player.sendSystemMessage(Component.literal(text).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color))));
    }

    private static void loadData() {
        locks.clear();
        // No file means a world with no padlocks yet, and locks stays empty.
        if (!Files.exists(dataFile)) return;
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) return;
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonObject o = entry.getValue().getAsJsonObject();
                locks.put(entry.getKey(), new Lock(UUID.fromString(o.get("dueño").getAsString()), o.get("codigo").getAsString()));
            }
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer {}: {}", DATA_FILE, e.getMessage());
        }
    }

    /**
     * Rewrites the whole file from the map on every change, in the map's insertion order.
     */
    private static void saveData() {
        JsonObject root = new JsonObject();
        locks.forEach((key, lock) -> {
            JsonObject o = new JsonObject();
            o.addProperty("dueño", lock.owner().toString());
            o.addProperty("codigo", lock.code());
            root.add(key, o);
        });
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
