/*
 * Places, tracks and saves multi-block trade machines. A server-side use-block handler either
 * builds a 2x2x3 machine from the held item or opens a merchant window built from that machine's
 * recipes, and a break handler removes the whole volume. A machine is identified by a string key
 * made of its dimension and the position of its principal block. The same key indexes the
 * placed-machine set, the recipe map and the open-window map, and the product display tags are
 * built from the same position. Each change to placements or recipes rewrites one of two JSON
 * files in the world folder, and clients get every machine's offers as one encoded string in a
 * sync packet. initialize must run before anything loads or saves, because the file paths and the
 * registry lookup used by the item codec are only set there.
 */
package quamelor.cepa100.blocks2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.math.Transformation;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Brightness;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.network.TradeSyncPacket;
import quamelor.cepa100.mixin.DisplayInvoker;
import quamelor.cepa100.ModItems;
import quamelor.cepa100.menu.MachineCustomizeMenu;

/**
 * Máquinas de tradeos.
 *
 * El ítem "Máquina de Tradeos" coloca una máquina de 2x2x3 bloques. Clic derecho abre la ventana
 * de tradeo de Minecraft; shift + clic derecho (solo gamemasters) abre el menú de configuración.
 * Los productos se muestran con ItemDisplays en el frente de la máquina.
 */
public final class TradeMachines {

    /**
     * Null until initialize resolves it inside the world folder; the file holds a JSON array of
     * machine keys.
     */
    private static Path stateFile;
    /**
     * Null until initialize; the file holds a JSON object that maps each machine key to its array
     * of recipes.
     */
    private static Path recipesFile;
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Registry lookup passed to RegistryOps in encodeStack and decodeStack, so stacks with
     * components can only be written and read after initialize has set it.
     */
    private static HolderLookup.Provider registries;

    /** Claves de las máquinas colocadas. */
    private static final Set<String> placedMachines = new HashSet<>();
    /** Ofertas por clave de máquina. */
    private static final Map<String, List<MachineRecipe>> recipesByMachine = new HashMap<>();
    /** Qué máquina tiene abierta cada jugador. */
    private static final Map<UUID, String> openMachines = new ConcurrentHashMap<>();

    /**
     * Clears the player's open-machine marker; while the marker equals a machine's key, onUseBlock
     * will not open that machine again for the same player.
     */
    static void removeOpenMachine(final UUID uuid) {
        openMachines.remove(uuid);
    }

    /** Usos por oferta, prácticamente ilimitados. */
    private static final int MAX_USES = 999_999;
    /** Tope de productos visibles por máquina; el resto igual puede tradearse. */
    private static final int MAX_PRODUCTS = 6;
    /** Separador entre ofertas en el paquete de sync (0x1E, "record separator"). */
    private static final char SEPARATOR = '\u001E';

    private TradeMachines() {}

    /**
     * Hooks the use and break handlers, which each filter out blocks that aren't machines on their
     * own. Players who join get the encoded recipes of every machine at once.
     */
    public static void registerEvents() {
        UseBlockCallback.EVENT.register(TradeMachines::onUseBlock);
        PlayerBlockBreakEvents.BEFORE.register(TradeMachines::onBlockBreak);
        // Cada jugador que entra recibe las ofertas de todas las máquinas.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.getPlayer(), new TradeSyncPacket(encodeAllRecipes())));
    }

    /**
     * The provider is stored before loading because loadRecipes decodes stacks through it; both
     * loads clear their collections first, so a second call replaces the state instead of merging
     * into it.
     */
    public static void initialize(final HolderLookup.Provider provider) {
        registries = provider;
        stateFile = Cepa100.getCarpetaMundo().resolve("maquinas_estado.json");
        recipesFile = Cepa100.getCarpetaMundo().resolve("maquinas_custom.json");
        loadMachineState();
        loadRecipes();
    }

    // ---- Identificación de la máquina ----

    private static String machineKey(final ResourceKey<Level> dimension, final BlockPos pos) {
        // Builds keys like "minecraft:overworld;10;64;-5"; refreshDisplaysFromKey splits on ";"
        // and expects exactly these four parts, so the two must stay in step.
        return dimension.identifier() + ";" + pos.getX() + ";" + pos.getY() + ";" + pos.getZ();
    }

    // ---- Geometría del volumen ----

    /** Las 12 celdas del volumen 2x2x3: el bloque principal sube un nivel, así queda y entre -1 y 1. */
    private static List<BlockPos> machineVolume(final BlockPos pos, final Direction facing) {
        // right and forward fix the grid's orientation: with facing NORTH, forward is SOUTH and
        // right is EAST, so the cells reach from x to x+1 and from z to z+1 of the principal
        // block.
        final Direction right = facing.getClockWise();
        final Direction forward = facing.getOpposite(); // hacia donde "mira" el jugador
        final List<BlockPos> volume = new ArrayList<>(12);
        // Three levels (-1 to 1) times two depths times two sides gives 12 cells; the principal
        // block is the cell at level 0, depth 0, side 0.
        for (int level = -1; level <= 1; level++) {
            for (int depth = 0; depth < 2; depth++) {
                for (int side = 0; side < 2; side++) {
                    volume.add(pos.above(level).relative(forward, depth).relative(right, side));
                }
            }
        }
        return volume;
    }

    /** Busca la máquina de una celda cualquiera de su volumen (para romper/abrir desde las fillers). */
    private static BlockPos findMachineAt(final Level level, final BlockPos clicked) {
        // Fast path for a click on the principal block itself.
        if (isMachine(level, clicked)) {
            return clicked;
        }
        // Every cell lies at most one block from its principal on each axis, so scanning the 5x5x5
        // cube around the click (125 positions) finds the principal of any filler.
        for (final BlockPos candidate : BlockPos.betweenClosed(clicked.offset(-2, -2, -2), clicked.offset(2, 2, 2))) {
            // betweenClosed hands out one mutable position that changes on each step, so it is
            // copied before it is kept or returned.
            final BlockPos machinePos = candidate.immutable();
            if (!isMachine(level, machinePos)) continue;
            final BlockState state = level.getBlockState(machinePos);
            // A registered key whose block no longer has a facing is skipped, because its volume
            // can't be rebuilt without one.
            if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) continue;
            if (machineVolume(machinePos, state.getValue(BlockStateProperties.HORIZONTAL_FACING)).contains(clicked)) {
                return machinePos;
            }
        }
        // Null means the click was outside every registered machine volume.
        return null;
    }

    static boolean isMachine(final Level level, final BlockPos pos) {
        // Membership in the placed set, not the block type, decides what counts as a machine.
        return placedMachines.contains(machineKey(level.dimension(), pos));
    }

    /** Si el jugador puede colocar y configurar máquinas (nivel de gamemaster). */
    static boolean canManageMachines(final ServerPlayer player) {
        // Checks the player's command permissions against the gamemaster level.
        return Commands.LEVEL_GAMEMASTERS.check(player.createCommandSourceStack().permissions());
    }

    // ---- Clic derecho sobre el bloque ----

    private static InteractionResult onUseBlock(final Player player, final Level level, final InteractionHand hand, final BlockHitResult hit) {
        // Only the main-hand call on the server side is handled, so each click is processed once
        // and never on the client.
        if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.PASS;
        }
        final ItemStack held = player.getItemInHand(hand);

        // Colocación de la máquina (el ítem se gasta).
        if (held.is(ModItems.tradeMachine)) {
            // Without the permission, the held item falls through to its normal use instead of
            // placing a machine.
            if (!canManageMachines(sp) || !(level instanceof ServerLevel serverLevel)) {
                return InteractionResult.PASS;
            }
            // The principal goes one block above the cell next to the clicked face, so the bottom
            // layer (level -1) fills that neighbouring cell. Example: clicking the top of ground
            // at y=63 puts the neighbour at y=64, the principal at y=65 and the volume over y=64
            // to 66.
            final BlockPos pos = hit.getBlockPos().relative(hit.getDirection()).above(1);
            // Mira hacia el jugador.
            final Direction facing = sp.getDirection().getOpposite();
            // Placement is all or nothing: one cell that can't be replaced stops it, and SUCCESS
            // is still returned so the click isn't passed on.
            if (!hasFreeSpace(serverLevel, pos, facing)) {
                sp.sendSystemMessage(Component.literal("No hay espacio libre (necesita 2x2x3 bloques).")
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
                return InteractionResult.SUCCESS;
            }
            placeMachine(serverLevel, pos, facing);
            // The item is only used up after placeMachine has run, so a failed space check keeps
            // it.
            held.shrink(1);
            sp.sendSystemMessage(Component.literal("Máquina de Tradeos colocada — vacía, personalízala con shift + clic derecho.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));
            return InteractionResult.SUCCESS;
        }

        // El resto solo aplica a las máquinas ya colocadas.
        final BlockPos machinePos = findMachineAt(level, hit.getBlockPos());
        // Clicking any filler cell leads to the principal, so the whole volume behaves as one
        // machine.
        if (machinePos == null) {
            return InteractionResult.PASS;
        }
        final String key = machineKey(level.dimension(), machinePos);

        // Sneaking selects configuration; a sneaking player without the permission gets PASS and
        // no trade window.
        if (sp.isShiftKeyDown()) {
            // Menú de configuración, solo para quien puede gestionar máquinas.
            if (!canManageMachines(sp)) {
                return InteractionResult.PASS;
            }
            MachineCustomizeMenu.open(sp, key);
            return InteractionResult.SUCCESS;
        } else {
            final List<MachineRecipe> recipes = getRecipes(key);
            // An empty machine only reports that it is empty; players with the permission also get
            // the hint on how to configure it.
            if (recipes.isEmpty()) {
                sp.sendSystemMessage(Component.literal("Esta máquina no tiene ofertas todavía"
                                + (canManageMachines(sp) ? " — shift + clic derecho para añadirlas." : "."))
                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA))));
                return InteractionResult.SUCCESS;
            }
            // Ya tiene la ventana abierta: no crear/reabrir otra encima.
            if (key.equals(openMachines.get(sp.getUUID()))) {
                // This player already has this same machine open, so no second window is opened on
                // top; a different machine's key doesn't match and opens normally.
                return InteractionResult.SUCCESS;
            }
            // Offers are rebuilt from the current recipe list on every open, so edits show up the
            // next time the window opens.
            final TradeMerchant merchant = new TradeMerchant(buildOffers(recipes), level, machinePos, key);
            // The machine is recorded as open for this player before the window starts.
            openMachines.put(sp.getUUID(), key);
            merchant.startTrading(sp, Component.literal("Máquina de Tradeos"));
            return InteractionResult.SUCCESS;
        }
    }

    // ---- Rotura del bloque ----

    private static boolean onBlockBreak(final Level level, final Player player, final BlockPos pos, final BlockState state, final BlockEntity blockEntity) {
        // Breaking any cell of the volume finds the machine; other blocks break normally.
        final BlockPos machinePos = findMachineAt(level, pos);
        if (machinePos == null) {
            // Returning true lets every break go ahead; the handler only cleans up and never
            // cancels.
            return true;
        }
        final String key = machineKey(level.dimension(), machinePos);
        // Only a registered machine is cleaned up: its recipes go with it, and both JSON files are
        // rewritten before the blocks and displays are removed.
        if (placedMachines.remove(key)) {
            recipesByMachine.remove(key);
            saveMachineState();
            saveRecipes();
            if (level instanceof ServerLevel serverLevel) {
                // The broken cell is passed along so removeMachine leaves it to the player's own
                // break.
                removeMachine(serverLevel, machinePos, pos);
                // Clients are sent the set again because the removed machine's offers are no
                // longer part of it.
                broadcastRecipes(serverLevel.getServer());
            }
        }
        return true;
    }

    // ---- Colocación / destrucción ----

    private static boolean hasFreeSpace(final ServerLevel level, final BlockPos machinePos, final Direction facing) {
        for (final BlockPos volumePos : machineVolume(machinePos, facing)) {
            // canBeReplaced accepts air and other replaceable blocks; any other block prevents
            // placement.
            if (!level.getBlockState(volumePos).canBeReplaced()) {
                return false;
            }
        }
        return true;
    }

    private static void placeMachine(final ServerLevel level, final BlockPos machinePos, final Direction facing) {
        // Only the principal carries the facing; findMachineAt, removeMachine and
        // refreshProductDisplays read it from here to rebuild the volume and its orientation.
        level.setBlock(machinePos, ModBlocks.TRADE_MACHINE_BLOCK.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, facing), Block.UPDATE_ALL);
        for (final BlockPos volumePos : machineVolume(machinePos, facing)) {
            // Skipped so a filler doesn't overwrite the principal and its facing.
            if (volumePos.equals(machinePos)) continue; // ya puesta con su facing
            level.setBlock(volumePos, ModBlocks.FILLER_MACHINE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        }
        // Registered only after the blocks are set, then written to the state file at once.
        placedMachines.add(machineKey(level.dimension(), machinePos));
        saveMachineState();
    }

    private static void removeMachine(final ServerLevel level, final BlockPos principalPos, final BlockPos brokenPos) {
        final BlockState principalState = level.getBlockState(principalPos);
        // Falls back to NORTH when the principal has lost its facing, so removal still walks a
        // full volume.
        final Direction facing = principalState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                ? principalState.getValue(BlockStateProperties.HORIZONTAL_FACING) : Direction.NORTH;
        // Quitar todo el volumen.
        for (final BlockPos volumePos : machineVolume(principalPos, facing)) {
            if (volumePos.equals(brokenPos)) continue; // ese lo rompe el jugador
            level.removeBlock(volumePos, false);
        }
        // Productos.
        final String tag = "extremo3_maquina_" + principalPos.getX() + "_" + principalPos.getY() + "_" + principalPos.getZ();
        for (final Display.ItemDisplay display : level.getEntitiesOfClass(Display.ItemDisplay.class,
                new AABB(principalPos).inflate(4.0), d -> d.entityTags().stream().anyMatch(t -> t.startsWith(tag)))) {
            // The displays are separate entities, so they would stay in the world after the blocks
            // are gone if they weren't discarded here.
            display.discard();
        }
    }

    // ---- Productos (un ItemDisplay en cada slot del frente) ----

    /** Tag con el que se marca cada producto. */
    private static String productTag(final BlockPos machinePos, final int index) {
        // Example: slot 2 of a machine at (10, 64, -5) gets
        // "extremo3_maquina_10_64_-5_producto_2".
        return "extremo3_maquina_" + machinePos.getX() + "_" + machinePos.getY() + "_" + machinePos.getZ() + "_producto_" + index;
    }

    /**
     * Offset {x, y, z} del producto {@code index} respecto del bloque principal: 3 niveles x 2
     * columnas en el frente, rotado según el facing de la máquina.
     */
    private static double[] productOffset(final int index, final Direction facing) {
        // Slots fill two per layer from the bottom: indexes 0 and 1 are low, 2 and 3 middle, 4 and
        // 5 top, so MAX_PRODUCTS of 6 fills exactly three layers.
        final int layer = index / 2;                          // 0 = abajo, 1 = medio, 2 = arriba
        final int lane = index % 2;                            // columna
        final double laneX = lane == 0 ? -0.4375 : 0.4375;
        // The array has three entries, so an index of 6 or more would throw; the caller stops at
        // MAX_PRODUCTS.
        final double layerY = new double[]{1.15625, 1.84375, 2.53125}[layer];
        final double depthZ = -0.70;
        // The local offsets are measured from the horizontal centre of the volume; eps moves them
        // there from the principal's centre, which the caller's +0.5 gives.
        final double eps = 0.5;

        // Rota el offset local (el de una máquina mirando al norte) según el facing.
        double x, z;
        // Each case maps the north-facing local offset onto world axes. Example for index 3 facing
        // NORTH: layer 1 and lane 1 give x = 0.4375 + 0.5 = 0.9375, z = -0.70 + 0.5 = -0.20 and y
        // = 1.84375 - 1.0 = 0.84375.
        switch (facing) {
            case EAST:  x = -(depthZ + eps); z = +laneX + eps; break;
            case SOUTH: x = -(laneX + eps);  z = -(depthZ + eps); break;
            case WEST:  x = +depthZ  + eps; z = -(laneX + eps); break;
            case NORTH:
            default:    x = +laneX   + eps; z = +depthZ  + eps; break;
        }
        // y drops by one because the principal sits on the middle layer of the volume, one block
        // above its bottom.
        return new double[]{x, layerY - 1.0, z};
    }

    /** Escala más chica para bloques que para items planos, rotado según el facing de la máquina. */
    private static Transformation productTransform(final Direction facing, final boolean block) {
        final float scale = block ? 0.22f : 0.35f;
        // Turns the facing's yaw, in degrees, into a rotation about the Y axis; the translation
        // stays zero because the position is set on the entity itself.
        final Quaternionf rot = new Quaternionf().rotateY((float) Math.toRadians(facing.toYRot()));
        return new Transformation(new Vector3f(0f, 0f, 0f), rot,
                new Vector3f(scale, scale, scale), new Quaternionf());
    }

    /** Quita los displays de productos viejos y los recrea. */
    private static void refreshProductDisplays(final ServerLevel level, final BlockPos machinePos, final String machineKey) {
        // Prefix up to "_producto_", which matches every slot tag that productTag builds for this
        // position, whatever the index.
        final String tag = "extremo3_maquina_" + machinePos.getX() + "_" + machinePos.getY() + "_" + machinePos.getZ() + "_producto_";
        // Old displays are removed first, so repeated refreshes never stack duplicates, and
        // products whose recipe was removed disappear.
        for (final Display.ItemDisplay display : level.getEntitiesOfClass(Display.ItemDisplay.class,
                new AABB(machinePos).inflate(4.0), d -> d.entityTags().stream().anyMatch(t -> t.startsWith(tag)))) {
            display.discard();
        }
        final BlockState state = level.getBlockState(machinePos);
        final Direction facing = state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                ? state.getValue(BlockStateProperties.HORIZONTAL_FACING) : Direction.NORTH;
        final List<MachineRecipe> recipes = getRecipes(machineKey);

        // Only the first MAX_PRODUCTS recipes get a display; later ones can still be traded
        // through buildOffers.
        for (int slot = 0; slot < Math.min(MAX_PRODUCTS, recipes.size()); slot++) {
            final ItemStack product = recipes.get(slot).result();
            // An empty result leaves its slot blank instead of moving later products down, because
            // slot also chooses the offset and the tag.
            if (product.isEmpty()) {
                continue;
            }
            final double[] offset = productOffset(slot, facing);
            final Display.ItemDisplay display = new Display.ItemDisplay(EntityTypes.ITEM_DISPLAY, level);
            display.setPos(machinePos.getX() + 0.5 + offset[0], machinePos.getY() + offset[1], machinePos.getZ() + 0.5 + offset[2]);
            // A copy goes into the display, so later changes to the stored recipe stack don't
            // reach the entity.
            display.getSlot(0).set(product.copy());
            display.addTag(productTag(machinePos, slot));
            // Block.byItem gives AIR for items that aren't blocks, which selects the flat-item
            // scale.
            final boolean block = Block.byItem(product.getItem()) != Blocks.AIR;
            ((DisplayInvoker) display).extremo3$setTransformation(productTransform(facing, block));
            ((DisplayInvoker) display).extremo3$setBrightnessOverride(Brightness.FULL_BRIGHT);
            // The entity is only added after its transform and brightness are set.
            level.addFreshEntity(display);
        }
    }

    /** Refresca los productos de la máquina con esa clave. */
    public static void refreshDisplaysFromKey(final ServerPlayer admin, final String machineKey) {
        // Reverses machineKey: "minecraft:overworld;10;64;-5" splits into the dimension id and
        // three coordinates; any other shape returns without doing anything.
        final String[] parts = machineKey.split(";");
        if (parts.length != 4) return;
        final Identifier idDim = Identifier.tryParse(parts[0]);
        if (idDim == null) return;
        try {
            final BlockPos pos = new BlockPos(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
            // The level comes from the admin's server, so the key can name any dimension, not only
            // the one the admin is in.
            final ServerLevel level = admin.level().getServer().getLevel(ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, idDim));
            // An unknown dimension gives null, and nothing is refreshed.
            if (level != null) {
                refreshProductDisplays(level, pos, machineKey);
            }
        } catch (final NumberFormatException ignored) {
            // clave mal formada
        }
    }

    // ---- Ofertas ----

    private static MerchantOffers buildOffers(final List<MachineRecipe> recipes) {
        // Recipes with an empty ingredient or result are skipped, so once one is skipped, offer
        // positions no longer match recipe list positions.
        final MerchantOffers offers = new MerchantOffers();
        for (final MachineRecipe recipe : recipes) {
            if (recipe.ingredient().isEmpty() || recipe.result().isEmpty()) continue;
            // The second cost is only present when the recipe has one; otherwise the offer asks
            // for the first ingredient alone.
            final Optional<ItemCost> second = recipe.hasSecondIngredient() ? Optional.of(toItemCost(recipe.secondIngredient())) : Optional.empty();
            // Zero xp and a price multiplier of 0; the result is copied so trades never hand out
            // the stored stack.
            offers.add(new MerchantOffer(toItemCost(recipe.ingredient()), second, recipe.result().copy(), MAX_USES, 0, 0f));
        }
        return offers;
    }

    /** Arma el ItemCost con el item, la cantidad y los components del stack. */
    private static ItemCost toItemCost(final ItemStack stack) {
        // The patch holds only how the stack differs from its item's default components.
        final net.minecraft.core.component.DataComponentPatch patch = stack.getComponentsPatch();
        // An empty patch means no component requirement; otherwise only the components the patch
        // adds must match exactly, and removed ones are not checked.
        return new ItemCost(
                stack.getItem().builtInRegistryHolder(),
                stack.getCount(),
                patch.isEmpty() ? net.minecraft.core.component.DataComponentExactPredicate.EMPTY
                        : net.minecraft.core.component.DataComponentExactPredicate.allOf(patch.split().added())
        );
    }

    private static String itemId(final ItemStack stack) {
        // Looks up the item's registry id, such as "minecraft:emerald".
        final Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null ? id.toString() : "";
    }

    public static List<MachineRecipe> getRecipes(final String machineKey) {
        // Returns the stored list itself, so changes made by removeRecipe are visible to anyone
        // holding it; unknown keys get an immutable empty list.
        return recipesByMachine.getOrDefault(machineKey, List.of());
    }

    /**
     * Ofertas de todas las máquinas en el formato del paquete de sync, una por item resultado:
     * {@code resultado;ingrediente;cantidad;ingrediente2;cantidad2;cantidadResultado}, separadas
     * por {@link #SEPARATOR}.
     */
    private static String encodeAllRecipes() {
        final StringBuilder sb = new StringBuilder();
        // Deduplicates by result id: only the first recipe seen for each result item is sent, and
        // which one comes first follows the HashMap's iteration order over machines.
        final Set<String> seen = new HashSet<>();
        for (final List<MachineRecipe> recipes : recipesByMachine.values()) {
            for (final MachineRecipe recipe : recipes) {
                final String id = itemId(recipe.result());
                if (!seen.add(id)) continue;
                // The separator goes between records only, never before the first one.
                if (!sb.isEmpty()) sb.append(SEPARATOR);
                // Example record with no second ingredient:
                // "minecraft:diamond;minecraft:emerald;10;;0;1".
                sb.append(id).append(';')
                        .append(itemId(recipe.ingredient())).append(';').append(recipe.ingredient().getCount()).append(';')
                        .append(recipe.hasSecondIngredient() ? itemId(recipe.secondIngredient()) : "").append(';')
                        .append(recipe.hasSecondIngredient() ? recipe.secondIngredient().getCount() : 0).append(';')
                        .append(recipe.result().getCount());
            }
        }
        return sb.toString();
    }

    /** Empuja el estado actual de las máquinas a todos los jugadores conectados. */
    public static void broadcastRecipes(final MinecraftServer server) {
        // A null server makes this a no-op.
        if (server == null) return;
        // One packet is built and sent to every connected player.
        final TradeSyncPacket packet = new TradeSyncPacket(encodeAllRecipes());
        for (final ServerPlayer sp : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(sp, packet);
        }
    }

    // ---- Mutaciones expuestas al menú de configuración ----

    public static void addRecipe(final String machineKey, final ItemStack ingrediente, final ItemStack ingrediente2, final ItemStack resultado) {
        // The stacks are copied, so later edits by the caller don't change the stored recipe.
        final MachineRecipe recipe = new MachineRecipe(ingrediente.copy(), ingrediente2.copy(), resultado.copy());
        // The list is created with the key's first recipe; new recipes are appended, so each one's
        // id is the list size before it was added.
        recipesByMachine.computeIfAbsent(machineKey, k -> new ArrayList<>()).add(recipe);
        // Only the file is written here; displays and client sync are not touched.
        saveRecipes();
    }

    public static void removeRecipe(final String machineKey, final int id) {
        final List<MachineRecipe> recipes = recipesByMachine.get(machineKey);
        // Unknown keys and out-of-range ids are ignored; after a removal, later recipes move down
        // by one, so ids are positions, not fixed identities.
        if (recipes == null || id < 0 || id >= recipes.size()) return;
        recipes.remove(id);
        saveRecipes();
    }

    // ---- Persistencia ----

    private static void loadMachineState() {
        // Cleared first so a missing or bad file leaves no machines registered instead of stale
        // ones.
        placedMachines.clear();
        if (!Files.exists(stateFile)) return;
        try (final Reader r = Files.newBufferedReader(stateFile)) {
            // Parsed as a generic element so its shape can be checked before use.
            final JsonElement elem = gson.fromJson(r, JsonElement.class);
            if (elem == null || !elem.isJsonArray()) {
                if (elem != null) Cepa100.LOGGER.warn("maquinas_estado.json no era un array (formato viejo/corrupto) — se ignora, quedan 0 máquinas colocadas.");
                return;
            }
            final JsonArray array = elem.getAsJsonArray();
            for (final JsonElement e : array) {
                // Each element is read as a key string in the form that machineKey builds.
                placedMachines.add(e.getAsString());
            }
        } catch (final IOException e) {
            // Only IOException is caught; JSON parse errors from Gson are unchecked and go up to
            // the caller.
            Cepa100.LOGGER.warn("No se pudo leer maquinas_estado.json: {}", e.getMessage());
        }
    }

    private static void saveMachineState() {
        try {
            // The parent folder is created so the first save works in a fresh world.
            Files.createDirectories(stateFile.getParent());
            final JsonArray array = new JsonArray();
            // The whole set is written each time, replacing the previous file.
            placedMachines.forEach(array::add);
            try (final Writer w = Files.newBufferedWriter(stateFile)) {
                gson.toJson(array, w);
            }
        } catch (final IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar maquinas_estado.json: {}", e.getMessage());
        }
    }

    private static void loadRecipes() {
        // Cleared first, for the same reason as in loadMachineState.
        recipesByMachine.clear();
        if (!Files.exists(recipesFile)) return;
        try (final Reader r = Files.newBufferedReader(recipesFile)) {
            final JsonObject root = gson.fromJson(r, JsonObject.class);
            if (root == null) return;
            for (final Map.Entry<String, JsonElement> entry : root.entrySet()) {
                final List<MachineRecipe> recipes = new ArrayList<>();
                // Each value must be an array of recipe objects; getAsJsonArray throws otherwise.
                for (final JsonElement elem : entry.getValue().getAsJsonArray()) {
                    final JsonObject o = elem.getAsJsonObject();
                    final ItemStack ingrediente;
                    final ItemStack ingrediente2;
                    final ItemStack resultado;
                    // The presence of "ingrediente_stack" chooses the format for each recipe, so
                    // old and new entries can share one file.
                    if (o.has("ingrediente_stack")) {
                        // Guardado completo (ItemStack con components).
                        ingrediente = decodeStack(o.get("ingrediente_stack"));
                        // A missing second stack means the recipe has no second ingredient.
                        ingrediente2 = o.has("ingrediente2_stack") ? decodeStack(o.get("ingrediente2_stack")) : ItemStack.EMPTY;
                        resultado = decodeStack(o.get("resultado_stack"));
                    } else {
                        // Formato viejo (solo id + cantidad).
                        ingrediente = createStack(o.get("ingrediente").getAsString(), o.get("ingrediente_cantidad").getAsInt());
                        ingrediente2 = o.has("ingrediente2")
                                ? createStack(o.get("ingrediente2").getAsString(), o.get("ingrediente2_cantidad").getAsInt())
                                : ItemStack.EMPTY;
                        resultado = createStack(o.get("resultado").getAsString(), o.get("resultado_cantidad").getAsInt());
                    }
                    recipes.add(new MachineRecipe(ingrediente, ingrediente2, resultado));
                }
                recipesByMachine.put(entry.getKey(), recipes);
            }
        } catch (final IOException e) {
            Cepa100.LOGGER.warn("No se pudo leer maquinas_custom.json: {}", e.getMessage());
        }
    }

    /**
     * An id that doesn't parse gives EMPTY.
     */
    private static ItemStack createStack(final String itemId, final int count) {
        final Identifier id = Identifier.tryParse(itemId);
        final Item item = id != null ? net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(id) : null;
        return item != null ? new ItemStack(item, count) : ItemStack.EMPTY;
    }

    private static void saveRecipes() {
        try {
            // Every save writes the "_stack" fields, so a file in the old id-and-count format is
            // converted to the full format the next time recipes are saved.
            Files.createDirectories(recipesFile.getParent());
            final JsonObject root = new JsonObject();
            for (final Map.Entry<String, List<MachineRecipe>> entry : recipesByMachine.entrySet()) {
                final JsonArray array = new JsonArray();
                for (final MachineRecipe recipe : entry.getValue()) {
                    final JsonObject o = new JsonObject();
                    o.add("ingrediente_stack", encodeStack(recipe.ingredient()));
                    // The second stack is only written when present, which matches the optional
                    // read in loadRecipes.
                    if (recipe.hasSecondIngredient()) o.add("ingrediente2_stack", encodeStack(recipe.secondIngredient()));
                    o.add("resultado_stack", encodeStack(recipe.result()));
                    array.add(o);
                }
                root.add(entry.getKey(), array);
            }
            try (final Writer w = Files.newBufferedWriter(recipesFile)) {
                gson.toJson(root, w);
            }
        } catch (final IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar maquinas_custom.json: {}", e.getMessage());
        }
    }

    // ---- Códec completo de ItemStack (conserva los components) vía RegistryOps + JsonOps ----

    private static JsonElement encodeStack(final ItemStack stack) {
        // OPTIONAL_CODEC accepts empty stacks; if encoding fails, JsonNull is stored, and
        // decodeStack reads that back as EMPTY.
        return ItemStack.OPTIONAL_CODEC
                .encodeStart(net.minecraft.resources.RegistryOps.create(com.mojang.serialization.JsonOps.INSTANCE, registries), stack)
                .result().orElse(com.google.gson.JsonNull.INSTANCE);
    }

    private static ItemStack decodeStack(final JsonElement json) {
        // Missing or null entries are read as EMPTY.
        if (json == null || json.isJsonNull()) return ItemStack.EMPTY;
        // A stack that fails to parse becomes EMPTY instead of throwing.
        return ItemStack.OPTIONAL_CODEC
                .parse(net.minecraft.resources.RegistryOps.create(com.mojang.serialization.JsonOps.INSTANCE, registries), json)
                .result().orElse(ItemStack.EMPTY);
    }
}
