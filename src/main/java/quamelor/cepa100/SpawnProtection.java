package quamelor.cepa100;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class SpawnProtection {
    private static boolean enabled = false;
    // distancia en bloques alrededor del área del spawn donde no se puede
    // plantar un Núcleo de Protección
    private static int radius = 100;
    // distancia alrededor del área del spawn donde los jugadores que no son
    // operadores no pueden romper ni colocar bloques; nunca mayor que radius
    private static int strictRadius = 25;
    /**
     * The four bounds are always set and cleared together, so a null minX alone means no area is
     * marked.
     */
    private static Integer minX, maxX, minZ, maxZ; // null mientras no se defina

    // control de los mensajes "🔒" para que no spameen: como mucho uno
    // cada 3 segundos por jugador
    private static final Map<UUID, Long> lastMessageTimes = new HashMap<>();
    private static final long MESSAGE_COOLDOWN = 3000; // ms

    // selección con vara: clic izquierdo marca la primera esquina, clic
    // derecho la segunda, y luego "/spawnprotection accept" la fija
    private static final String WAND_TAG = "extremo3_vara_spawn";
    /**
     * These are keyed by player UUID. A new click replaces that player's corner, and confirming
     * leaves both corners stored, so repeating accept applies the same area again.
     */
    private static final Map<UUID, BlockPos> firstCorners = new HashMap<>();
    private static final Map<UUID, BlockPos> secondCorners = new HashMap<>();

    private SpawnProtection() {
    }

    public static void register() {
        // romper bloques protegidos
        PlayerBlockBreakEvents.BEFORE.register(SpawnProtection::onBlockBreak);

        // clic derecho: segunda esquina con la vara o colocación de bloques;
        // clic izquierdo: primera esquina con la vara
        UseBlockCallback.EVENT.register(SpawnProtection::onUseBlock);
        // A left click with the wand returns FAIL, which cancels the attack so the wand does not
        // start breaking the block.
        AttackBlockCallback.EVENT.register(SpawnProtection::onAttackBlock);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    /** "/spawnprotection wand|accept" (solo game masters): da la vara y fija el área marcada con ella. */
    private static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("spawnprotection")
            .requires(source -> Commands.LEVEL_GAMEMASTERS.check(source.permissions()))
            .then(Commands.literal("wand").executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                ItemStack wand = createWand();
                if (!player.getInventory().add(wand)) player.drop(wand, false);
                return 1;
            }))
            .then(Commands.literal("accept").executes(context -> {
                String area = confirmSelection(context.getSource().getPlayerOrException());
                if (area == null) {
                    context.getSource().sendFailure(Component.literal("Falta marcar una esquina con la vara."));
                    return 0;
                }
                context.getSource().sendSuccess(() -> Component.literal("Spawn protegido: " + area), true);
                return 1;
            })));
    }

    public static void reload() {
        loadConfig();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean hasArea() {
        return minX != null;
    }

    /**
     * Min/max sorting lets the corners come in any order. For example, (10,-5) and (-3,20) give x
     * -3..10 and z -5..20. Setting an area also turns protection on and saves it.
     */
    public static void setArea(int fromX, int fromZ, int toX, int toZ) {
        minX = Math.min(fromX, toX);
        maxX = Math.max(fromX, toX);
        minZ = Math.min(fromZ, toZ);
        maxZ = Math.max(fromZ, toZ);
        enabled = true;
        saveConfig();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        saveConfig();
    }

    public static int getRadius() {
        return radius;
    }

    public static void setRadius(int blocks) {
        // Negative values are clamped to 0. A radius of 0 means only the exact area counts.
        radius = Math.max(0, blocks);
        saveConfig();
    }

    public static int getStrictRadius() {
        return strictRadius;
    }

    public static void setStrictRadius(int blocks) {
        strictRadius = Math.max(0, blocks);
        saveConfig();
    }

    /** Cuántos bloques alrededor del área no se puede romper/colocar (salvo operadores). */
    private static int getMarginRadius() {
        // Taking the minimum keeps the strict margin inside radius even if it is configured
        // larger. For example, strict 25 and radius 10 give a margin of 10.
        return Math.min(strictRadius, radius);
    }

    public static String describe() {
        if (minX == null) {
            return "sin marcar";
        }
        return "(" + minX + "," + minZ + ") a (" + maxX + "," + maxZ + "), +" + getMarginRadius() + " bloques donde no se puede romper/colocar, +" + radius + " bloques totales donde tampoco se puede plantar un Núcleo de Protección";
    }

    // ---------- eventos de romper/colocar ----------

    private static boolean onBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Returning false cancels the break. Players that are not ServerPlayer always pass.
        if (player instanceof ServerPlayer serverPlayer && isBlockedFor(serverPlayer, level, pos)) {
            warnProtected(serverPlayer);
            return false;
        }
        return true;
    }

    private static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult result) {
        // solo la mano principal: con la vara marca la segunda esquina,
        // con un bloque comprueba dónde quedaría colocado
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer serverPlayer) {
            ItemStack held = player.getItemInHand(hand);
            if (isWand(held)) {
                secondCorners.put(serverPlayer.getUUID(), result.getBlockPos().immutable());
                serverPlayer.sendSystemMessage(Component.literal("Segunda esquina marcada en " + formatPos(result.getBlockPos()) + " — \"/spawnprotection accept\" para confirmar.").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xA9D6E5))));
                // FAIL ends the interaction, so the wooden hoe does not till the clicked block.
                return InteractionResult.FAIL;
            }
            if (!(held.getItem() instanceof BlockItem)) {
                return InteractionResult.PASS;
            }
            BlockPos against = result.getBlockPos();
            // A block item lands on the clicked face, so the check uses that neighbouring cell.
            // For example, clicking the top of (5,64,5) checks (5,65,5).
            BlockPos placed = against.relative(result.getDirection());
            if (isBlockedFor(serverPlayer, level, placed)) {
                warnProtected(serverPlayer);
                return InteractionResult.FAIL;
            }
        }
        return InteractionResult.PASS;
    }

    private static InteractionResult onAttackBlock(Player player, Level level, InteractionHand hand, BlockPos pos, Direction direction) {
        if (player instanceof ServerPlayer serverPlayer) {
            ItemStack held = player.getItemInHand(hand);
            if (!isWand(held)) {
                return InteractionResult.PASS;
            }
            // The position is stored as immutable, so a mutable position reused by the caller
            // cannot move the saved corner.
            firstCorners.put(serverPlayer.getUUID(), pos.immutable());
            serverPlayer.sendSystemMessage(Component.literal("Primera esquina marcada en " + formatPos(pos) + " — marca la segunda con clic derecho.").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xA9D6E5))));
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    private static String formatPos(BlockPos pos) {
        return "(" + pos.getX() + ", " + pos.getZ() + ")";
    }

    /** Vara (azada de madera) marcada con un tag para identificarla al leerla. */
    public static ItemStack createWand() {
        ItemStack wand = new ItemStack(Items.WOODEN_HOE);
        wand.set(DataComponents.CUSTOM_NAME, Component.literal("Vara de Selección de Spawn").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFD700)).withItalic(false)));
        wand.set(DataComponents.LORE, new ItemLore(List.of(
            Component.literal("Clic izquierdo: primera esquina").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xA9D6E5)).withItalic(false)),
            Component.literal("Clic derecho: segunda esquina").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xA9D6E5)).withItalic(false)),
            Component.literal("Luego: \"/spawnprotection accept\"").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xA9D6E5)).withItalic(false))
        )));
        CompoundTag marker = new CompoundTag();
        marker.putBoolean(WAND_TAG, true);
        CustomData.set(DataComponents.CUSTOM_DATA, wand, marker);
        return wand;
    }

    private static boolean isWand(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // A missing tag reads as false, so ordinary wooden hoes are not treated as wands.
        return data != null && data.copyTag().getBooleanOr(WAND_TAG, false);
    }

    /** Fija el área con las esquinas ya capturadas con la vara. Devuelve null si falta alguna. */
    public static String confirmSelection(ServerPlayer player) {
        BlockPos first = firstCorners.get(player.getUUID());
        BlockPos second = secondCorners.get(player.getUUID());
        // If either corner is missing, this returns null and leaves the current area untouched.
        if (first == null || second == null) {
            return null;
        }
        setArea(first.getX(), first.getZ(), second.getX(), second.getZ());
        return describe();
    }

    public static void clearArea() {
        minX = maxX = minZ = maxZ = null;
        enabled = false;
        saveConfig();
    }

    // ---------- lógica de permiso ----------

    /**
     * True si este jugador NO puede romper ni colocar bloques en esa posición:
     * no es operador y la posición cae dentro del margen estricto del spawn.
     */
    private static boolean isBlockedFor(ServerPlayer player, Level level, BlockPos pos) {
        // Operators, and levels that are not ServerLevel, are never blocked.
        if (!isBypassing(player) && level instanceof ServerLevel serverLevel) {
            return isWithinBuffer(serverLevel, pos);
        }
        return false;
    }

    /** True si esas coordenadas están dentro del radio de "no puedes plantar otro núcleo de protección ahí". */
    public static boolean isNearSpawn(ServerLevel level, BlockPos pos) {
        // Only the overworld is covered, and the bounds are inclusive. For example, an area of x
        // 0..10 with radius 100 covers x -100..110.
        if (!enabled || minX == null || level != level.getServer().overworld()) {
            return false;
        }
        return pos.getX() >= minX - radius && pos.getX() <= maxX + radius
            && pos.getZ() >= minZ - radius && pos.getZ() <= maxZ + radius;
    }

    /**
     * True si esas coordenadas están dentro del margen estricto donde
     * los jugadores que no son operadores no pueden romper ni colocar bloques.
     */
    public static boolean isWithinBuffer(ServerLevel level, BlockPos pos) {
        if (!enabled || minX == null || level != level.getServer().overworld()) {
            return false;
        }
        // With a margin of 25, an area of x 0..10 blocks x -25..35.
        int margin = getMarginRadius();
        return pos.getX() >= minX - margin && pos.getX() <= maxX + margin
            && pos.getZ() >= minZ - margin && pos.getZ() <= maxZ + margin;
    }

    /**
     * True si el jugador no es operador y esa posición está dentro del
     * área exacta del spawn protegido.
     */
    public static boolean isBlockedInSpawn(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // Operators always get false here, whatever the position.
        if (isBypassing(player)) {
            return false;
        }
        return isInsideSpawn(level, pos);
    }

    /** True si esas coordenadas están dentro del área exacta del spawn protegido. */
    public static boolean isInsideSpawn(ServerLevel level, BlockPos pos) {
        if (!enabled || minX == null || level != level.getServer().overworld()) {
            return false;
        }
        return pos.getX() >= minX && pos.getX() <= maxX
            && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }

    /** Los operadores (nivel de game master) saltan la protección. */
    private static boolean isBypassing(ServerPlayer player) {
        // This checks the player's command permissions at game-master level.
        return Commands.LEVEL_GAMEMASTERS.check(player.createCommandSourceStack().permissions());
    }

    private static void warnProtected(ServerPlayer player) {
        sendWarning(player, "Esta zona está protegida — no se puede construir cerca del spawn.");
    }

    /** Envía un mensaje "🔒 ..." con un cooldown anti-spam por jugador. */
    public static void sendWarning(ServerPlayer player, String message) {
        long now = System.currentTimeMillis();
        Long last = lastMessageTimes.get(player.getUUID());
        // Warnings arriving less than 3000 ms after the last shown one are dropped silently. The
        // timestamp only moves when a message is sent, so a steady stream still shows one every 3
        // s. All messages from one player share this cooldown.
        if (last != null && now - last < MESSAGE_COOLDOWN) {
            return;
        }
        lastMessageTimes.put(player.getUUID(), now);
        player.sendSystemMessage(Component.literal("🔒 ")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555)).withBold(true))
                .append(Component.literal(message).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35)))));
    }

    // ---------- persistencia ----------

    private static void loadConfig() {
        JsonObject section = ConfigStore.getSection("spawn_protegido");
        // An empty section is treated as a first run, so the current defaults are written instead
        // of read.
        if (section.entrySet().isEmpty()) {
            saveConfig();
            return;
        }
        if (section.has("activo")) {
            enabled = section.get("activo").getAsBoolean();
        }
        if (section.has("distancia_bloques")) {
            // These values are clamped to at least 0, the same as in the setters.
            radius = Math.max(0, section.get("distancia_bloques").getAsInt());
        }
        if (section.has("distancia_estricta_bloques")) {
            strictRadius = Math.max(0, section.get("distancia_estricta_bloques").getAsInt());
        }
        // The presence of min_x is taken to mean the other three bounds exist too, since
        // saveConfig writes all four together.
        if (section.has("min_x")) {
            minX = section.get("min_x").getAsInt();
            maxX = section.get("max_x").getAsInt();
            minZ = section.get("min_z").getAsInt();
            maxZ = section.get("max_z").getAsInt();
        }
    }

    private static void saveConfig() {
        JsonObject section = ConfigStore.getSection("spawn_protegido");
        section.addProperty("activo", enabled);
        section.addProperty("distancia_bloques", radius);
        section.addProperty("distancia_estricta_bloques", strictRadius);
        if (minX != null) {
            section.addProperty("min_x", minX);
            section.addProperty("max_x", maxX);
            section.addProperty("min_z", minZ);
            section.addProperty("max_z", maxZ);
        } else {
            // A cleared area drops its stored bounds, so a reload does not bring it back.
            section.remove("min_x");
            section.remove("max_x");
            section.remove("min_z");
            section.remove("max_z");
        }
        // Every setter ends here, so each change is written to disk immediately.
        ConfigStore.save();
    }
}
