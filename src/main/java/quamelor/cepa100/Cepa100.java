/*
 * Bootstraps the mod in two phases. onInitialize runs once per game start and only registers
 * things: items, effects, network payload types, event listeners and menus, each system hooking
 * itself into Fabric events. The SERVER_STARTING listener runs for each server that starts. It
 * records the world folder first, then has each system read its settings and saved data, so
 * per-world state is reloaded whenever a new world is opened. Loaders find that folder through
 * getCarpetaMundo, and copiarPredeterminadoSiNoExiste seeds default files from the jar without
 * overwriting ones already there.
 */
package quamelor.cepa100;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.world.level.storage.LevelResource;

import quamelor.cepa100.bank.BankBlock;
import quamelor.cepa100.bank.BankManager;
import quamelor.cepa100.blocklist.BlocklistManager;
import quamelor.cepa100.blocks.BlockProtection;
import quamelor.cepa100.blocks.SealedBlocks;
import quamelor.cepa100.blocks2.ModBlocks;
import quamelor.cepa100.blocks2.TradeMachines;
import quamelor.cepa100.claims.ClaimManager;
import quamelor.cepa100.components.DropManager;
import quamelor.cepa100.components.ModDataComponents;
import quamelor.cepa100.dimension.DimensionGate;
import quamelor.cepa100.menu.MenuTypes;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.missions.MissionManager;
import quamelor.cepa100.missions.SulfurLog;
import quamelor.cepa100.music.AmbientMusicManager;
import quamelor.cepa100.music.MusicResourcePack;
import quamelor.cepa100.network.BlocklistSyncPayload;
import quamelor.cepa100.network.CountdownPacket;
import quamelor.cepa100.network.LockRequestPayload;
import quamelor.cepa100.network.PvpSoundPayload;
import quamelor.cepa100.network.SnareSyncPacket;
import quamelor.cepa100.network.StatsSyncPacket;
import quamelor.cepa100.network.ToggleCategoryPayload;
import quamelor.cepa100.network.ToggleEntryPayload;
import quamelor.cepa100.network.TradeSyncPacket;
import quamelor.cepa100.network.WaypointSyncPayload;
import quamelor.cepa100.network.WithdrawPacket;
import quamelor.cepa100.progress.SeasonManager;
import quamelor.cepa100.spawn.AmbientMobSpawner;
import quamelor.cepa100.spawn.MobTable;
import quamelor.cepa100.waypoint.WaypointManager;

/**
 * Punto de entrada del mod: registra cada sistema una vez y, al arrancar el servidor, fija la
 * carpeta del mundo y carga la configuración y los datos de cada uno.
 */
public final class Cepa100 implements ModInitializer {
    /**
     * Shared logger that other systems, such as BlockProtection and ClaimManager, use for their
     * load and save warnings.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("extremo3");

    /**
     * Null until the first SERVER_STARTING, so any code that resolves a file against it has to run
     * inside that listener, not in onInitialize.
     */
    private static Path carpetaMundo;
    /**
     * Filled by the first successful call to getBuildTime and reused afterwards.
     */
    private static String buildTime;

    /**
     * Runs once at game start, before any server exists, so it only registers; nothing here can
     * read the world folder or per-world config yet.
     */
    @Override
    public void onInitialize() {
        ModEffects.init();
        ModSounds.bootstrap();
        ModDataComponents.load();
        ModItems.init();
        CreativeTabs.init();
        ModPotions.removeFilteredPotions();
        PlayerLives.registerEvents();
        ChatTheme.registerEvents();
        VersionCheck.register();
        TabListManager.register();
        CombatLogManager.registerEvents();
        PlayerDanger.registerTickListener();
        Revenge.registerEvents();
        FairPlay.registerEvents();
        WaypointReset.register();
        // Play payloads of the spawn/waypoint/blocklist systems, registered before any receiver or send.
        PayloadTypeRegistry.clientboundPlay().register(WaypointSyncPayload.TYPE, WaypointSyncPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SnareSyncPacket.TYPE, SnareSyncPacket.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(BlocklistSyncPayload.TYPE, BlocklistSyncPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(LockRequestPayload.TYPE, LockRequestPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ToggleEntryPayload.TYPE, ToggleEntryPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ToggleCategoryPayload.TYPE, ToggleCategoryPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(NetworkPayloads.GridSyncPayload.TYPE, NetworkPayloads.GridSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(NetworkPayloads.BoxSyncPayload.TYPE, NetworkPayloads.BoxSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(NetworkPayloads.TerrainSyncPayload.TYPE, NetworkPayloads.TerrainSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PvpSoundPayload.TYPE, PvpSoundPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(StatsSyncPacket.TYPE, StatsSyncPacket.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CountdownPacket.TYPE, CountdownPacket.CODEC);
        SpawnProtection.register();
        WaypointManager.registerJoinListener();
        BurnManager.init();
        BurnController.register();
        PlayerSnare.init();
        ArmorHealthBonus.registerEvents();
        DeathMarker.register();
        MusicResourcePack.register();
        AmbientMusicManager.register();
        BlocklistManager.registerEvents();
        ModEntities.registerAttributes();
        SulfurFeatures.init();
        SulfurBlocks.addToTabs();
        SulfurBiomes.register();
        AmbientMobSpawner.register();
        MobTable.registerEvents();
        PvpController.registerListeners();
        StatsBroadcaster.init();
        ShutdownCountdown.registerTicker();
        MissionManager.registerEvents();
        SulfurLog.register();
        DropManager.registerEvents();
        SealedBlocks.load();
        ClaimManager.registerEvents();
        BlockProtection.registerEvents();
        ModBlocks.register();
        BankBlock.init();
        MenuTypes.init();
        PayloadTypeRegistry.clientboundPlay().register(TradeSyncPacket.TYPE, TradeSyncPacket.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(WithdrawPacket.TYPE, WithdrawPacket.CODEC);
        TradeMachines.registerEvents();
        BankManager.registerEvents();

        // Runs on every server start, including each world opened in one client session, so the
        // static state of each manager is reloaded for the new world here.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // Assigned before any loader runs, because loaders such as BlockProtection.init and
            // ClaimManager.init resolve their data files against getCarpetaMundo.
            carpetaMundo = server.getWorldPath(LevelResource.ROOT);
            // config.json first: every loader below reads its section from it.
            ConfigStore.init();
            SeasonManager.initialize();
            TabListManager.init();
            CombatLogManager.init();
            PlayerDanger.loadConfig();
            Revenge.loadConfig();
            FairPlay.loadConfig();
            PlayerLives.loadConfig();
            SpawnProtection.reload();
            DimensionGate.init();
            WaypointManager.initialize();
            MusicResourcePack.init();
            BlocklistManager.init();
            MobTable.load();
            PvpController.loadConfig();
            MissionManager.init();
            SulfurLog.load();
            // Before SERVER_STARTED, where DropManager starts the vanish timers of the chests it loaded.
            DropManager.init();
            // ClaimManager keeps this server instance for later waypoint syncs, so it is handed in
            // here rather than looked up.
            ClaimManager.init(server);
            BlockProtection.init();
            TradeMachines.initialize(server.registryAccess());
            BankManager.setup();
        });
    }

    /** Carpeta del mundo del servidor en marcha. */
    public static Path getCarpetaMundo() {
        return carpetaMundo;
    }

    /** Sello de la compilación (el mismo en cliente y servidor de una misma versión). */
    public static String getBuildTime() {
        // Read lazily from the jar and trimmed, so a trailing newline in the file does not become
        // part of the stamp.
        if (buildTime == null) {
            try (InputStream in = Cepa100.class.getResourceAsStream("/extremo3_build.txt")) {
                buildTime = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked rather than replaced by a default stamp.
                throw new IllegalStateException("Falta extremo3_build.txt en el jar", e);
            }
        }
        return buildTime;
    }

    /** Copia el recurso {@code recurso} del jar a {@code destino} si este no existe todavía. */
    public static void copiarPredeterminadoSiNoExiste(Path destino, String recurso) {
        // An existing file is never overwritten, so edits made on the server survive restarts;
        // only a missing file gets the default copy.
        if (Files.exists(destino)) return;
        try (InputStream in = Cepa100.class.getResourceAsStream("/" + recurso)) {
            // getResourceAsStream returns null for a resource absent from the jar; that case is
            // logged and the destination stays missing.
            if (in == null) {
                LOGGER.warn("No existe el recurso predeterminado {}", recurso);
                return;
            }
            // Parent folders are created first because Files.copy does not create them; without a
            // replace option, copy also fails if the target appeared meanwhile, which lands in the
            // catch below.
            Files.createDirectories(destino.getParent());
            Files.copy(in, destino);
        } catch (IOException e) {
            // Failures are logged, never thrown, so a missing default does not stop the server
            // start; callers have to cope with the file still being absent.
            LOGGER.warn("No se pudo copiar {} a {}: {}", recurso, destino, e.getMessage());
        }
    }
}
