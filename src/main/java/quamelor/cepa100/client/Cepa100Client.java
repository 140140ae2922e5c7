/*
 * Wires the client side of the mod together at startup: it registers the menu screens and the HUD,
 * tooltip and terrain overlays, then the entity model layers, entity renderers and the
 * sealed-chest block-entity renderer. It also registers the packet receivers, most of which pass
 * their data straight into static client caches (ItemEntityFilter, PointsOfInterest,
 * MissionManager, StatsHud) that the screens and HUD read later. A configuration-phase receiver
 * answers the server's version check, and two end-of-tick handlers run the minimap waypoint sync
 * and poll the log key.
 */
package quamelor.cepa100.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.renderer.entity.BlazeRenderer;
import net.minecraft.client.renderer.entity.GhastRenderer;
import net.minecraft.client.renderer.entity.HoglinRenderer;
import net.minecraft.client.renderer.entity.HuskRenderer;
import net.minecraft.client.renderer.entity.MagmaCubeRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.client.renderer.entity.ZoglinRenderer;
import net.minecraft.client.renderer.entity.ZombifiedPiglinRenderer;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ModSounds;
import quamelor.cepa100.NetworkPayloads;
import quamelor.cepa100.blocks.SealedBlocks;
import quamelor.cepa100.client.screens.AddMemberScreen;
import quamelor.cepa100.client.screens.DepositScreen;
import quamelor.cepa100.client.screens.GenericContainerScreen;
import quamelor.cepa100.client.screens.MachineOfferScreen;
import quamelor.cepa100.client.screens.NexoStatusScreen;
import quamelor.cepa100.client.screens.PadlockScreen;
import quamelor.cepa100.client.screens.PoolScreen;
import quamelor.cepa100.client.screens.SulfurLogScreen;
import quamelor.cepa100.client.screens.WithdrawScreen;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.network.BlocklistSyncPayload;
import quamelor.cepa100.network.CodeRequestPacket;
import quamelor.cepa100.network.CountdownPacket;
import quamelor.cepa100.network.MenuDataPayload;
import quamelor.cepa100.network.PvpSoundPayload;
import quamelor.cepa100.network.SnareSyncPacket;
import quamelor.cepa100.network.StatsSyncPacket;
import quamelor.cepa100.network.WaypointSyncPayload;

/**
 * Punto de entrada del cliente: pantallas de los menús, el HUD, renderers, capas de modelo, receptores de payloads,
 * la respuesta a la comprobación de versión y la tecla que abre la Bitácora del Sulfuro.
 */
public final class Cepa100Client implements ClientModInitializer {
    /**
     * Runs once when the client starts, so every registration below happens before any world is
     * joined or any packet arrives.
     */
    @Override
    public void onInitializeClient() {
        // Each menu screen registers itself, which keeps the menu-to-screen binding next to the
        // screen class.
        PoolScreen.registerScreen();
        DepositScreen.registerScreen();
        WithdrawScreen.registerScreen();
        GenericContainerScreen.registerScreen();
        NexoStatusScreen.registerScreen();
        AddMemberScreen.registerScreen();
        MachineOfferScreen.registerScreen();
        // The overlays and HUD hook in here; StatsHud must be registered before the stats,
        // countdown and snare receivers below start feeding it values.
        BoundingBoxRenderer.register();
        TerrainGridRenderer.register();
        TerrainGridOverlay.register();
        CooldownTooltip.register();
        StatsHud.register();

        // Layers before renderers: their constructors bake them.
        EntityModelLayerRegistry.registerModelLayer(MediumSlimeRenderer.LAYER, SlimeShellModel::createBodyLayer);
        // Each LAYER key used by a renderer needs a matching model layer registered here, or that
        // renderer's constructor has nothing to bake.
        EntityModelLayerRegistry.registerModelLayer(SulfuricZombieRenderer.LAYER, SulfuricZombieRenderer::createBodyLayer);
        // Several entities reuse vanilla renderers: HuskRenderer serves both SULFUR_HUSK and
        // MUTANT_HUSK, and PiglinRenderer serves both the piglin and the piglin brute.
        EntityRendererRegistry.register(ModEntities.SULFUR_COW, SulfurCowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_ZOMBIE, SulfuricZombieRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_SLIME, MediumSlimeRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_PIG, SulfuricPigRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_CHICKEN, SulfurChickenRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_CREEPER, SulfurCreeperRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_SKELETON, SulfuricSkeletonRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_DROWNED, SulfurDrownedRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_HUSK, HuskRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_WARDEN, SulfuricWardenRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_SILVERFISH, SulfuricSilverfishRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_RABBIT, SulfuricRabbitRenderer::new);
        EntityRendererRegistry.register(ModEntities.EXPLOSIVE_SULFUR_CUBE, SulfurSlimeRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_ZOMBIFIED_PIGLIN, ZombifiedPiglinRenderer::new);
        EntityRendererRegistry.register(ModEntities.MUTANT_HUSK, HuskRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_GELATINOUS_CUBE, SulfurSlimeCubeRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_BLAZE, BlazeRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_GHAST, GhastRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_MAGMA_CUBE, MagmaCubeRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_PIGLIN_BRUTE, PiglinRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_PIGLIN, PiglinRenderer::new);
        EntityRendererRegistry.register(ModEntities.WITHER_SULFUR_SKELETON, WitherSkeletonRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_HOGLIN, HoglinRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_ZOGLIN, ZoglinRenderer::new);
        EntityRendererRegistry.register(ModEntities.SULFUR_BAT, SulfurBatRenderer::new);
        // The sticky bomb is drawn as its item sprite, like other thrown items.
        EntityRendererRegistry.register(ModEntities.STICKY_BOMB, ThrownItemRenderer::new);
        // The protection core gets NoopRenderer, so it exists in the world but draws nothing.
        EntityRendererRegistry.register(ModEntities.PROTECTION_CORE, NoopRenderer::new);
        // Sealed chests are block entities, so they are registered through BlockEntityRenderers
        // and not through the entity registry.
        BlockEntityRenderers.register(SealedBlocks.sealedChestEntityType, SealedChestRenderer::new);

        // Passes the payload's four lists (mobs, crafting, spawning, use) to ItemEntityFilter as
        // they arrive, so each sync replaces what the filter had before.
        ClientPlayNetworking.registerGlobalReceiver(BlocklistSyncPayload.TYPE,
                (payload, context) -> ItemEntityFilter.load(payload.mobs(), payload.crafteo(), payload.spawneo(), payload.uso()));
        // PointsOfInterest.load splits the records and calls XaeroSyncTicker.reset, so the tick
        // handler registered below pushes the new waypoints to the minimap.
        ClientPlayNetworking.registerGlobalReceiver(WaypointSyncPayload.TYPE, (payload, context) -> PointsOfInterest.load(payload.data()));
        // The server asks for a code, and the padlock screen opens with the server's prompt,
        // replacing whatever screen was open.
        ClientPlayNetworking.registerGlobalReceiver(CodeRequestPacket.TYPE,
                (payload, context) -> context.client().setScreenAndShow(new PadlockScreen(payload.prompt())));
        // Until the first reply arrives, MissionManager hands the log pages empty lists and
        // isLoaded stays false.
        ClientPlayNetworking.registerGlobalReceiver(MenuDataPayload.TYPE, (payload, context) -> MissionManager.load(payload.json()));
        // The whole stats payload is handed to StatsHud, while the countdown and snare packets
        // each carry a single number.
        ClientPlayNetworking.registerGlobalReceiver(StatsSyncPacket.TYPE, (payload, context) -> StatsHud.setStats(payload));
        ClientPlayNetworking.registerGlobalReceiver(CountdownPacket.TYPE, (payload, context) -> StatsHud.setCountdown(payload.seconds()));
        ClientPlayNetworking.registerGlobalReceiver(SnareSyncPacket.TYPE, (payload, context) -> StatsHud.setSnareJumps(payload.remainingJumps()));
        // Only the exact string "pvpon" plays PVP_ON; any other value, including an unknown one,
        // plays PVP_OFF, as a UI sound with both float arguments at 1.0.
        ClientPlayNetworking.registerGlobalReceiver(PvpSoundPayload.TYPE, (payload, context) -> context.client().getSoundManager().play(
                SimpleSoundInstance.forUI((payload.sound().equals("pvpon") ? ModSounds.PVP_ON : ModSounds.PVP_OFF).value(), 1.0f, 1.0f)));
        // Version checking happens in the configuration phase, before play starts, and the reply
        // carries the value of Cepa100.getBuildTime().
        ClientConfigurationNetworking.registerGlobalReceiver(NetworkPayloads.VersionCheckRequest.TYPE,
                (payload, context) -> context.responseSender().sendPacket(new NetworkPayloads.VersionCheckReply(Cepa100.getBuildTime())));

        // Runs the minimap sync after every client tick, which is what picks up the reset done by
        // PointsOfInterest.load.
        ClientTickEvents.END_CLIENT_TICK.register(XaeroSyncTicker::tick);
        // Nothing else opens the log screen.
        KeyMapping logKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.extremo3.bitacora", InputConstants.KEY_K, KeyMapping.Category.MISC));
        // consumeClick returns true once for each queued press, so the loop drains every press
        // made since the last tick, and each one opens a fresh SulfurLogScreen.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (logKey.consumeClick()) client.setScreenAndShow(new SulfurLogScreen());
        });
    }
}
