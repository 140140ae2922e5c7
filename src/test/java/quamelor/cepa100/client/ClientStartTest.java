package quamelor.cepa100.client;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

import quamelor.cepa100.blocks.SealedBlocks;
import quamelor.cepa100.mobs.ModEntities;

class ClientStartTest {
    static Minecraft mc;
    static IntegratedServer server;

    @BeforeAll
    static void start(@TempDir Path dir) {
        mc = Minecraft.getInstance();
        server = mc.startLocalServer(dir, "Ana");
    }

    /** C1 + S2: the client entrypoint answers the version check, so the local player joins; the blocklist reaches the client. */
    @Test
    void joinsThroughVersionCheck() {
        assertNotNull(mc.player);
        assertNotNull(server.getPlayerList().getPlayerByName("Ana"));
        assertTrue(ItemEntityFilter.getEntityTypeIds().contains(Identifier.withDefaultNamespace("villager")));
    }

    static EntityRenderer<?, ?> renderer(EntityType<?> type) {
        return mc.getEntityRenderDispatcher().getRenderer(type.create(mc.level, EntitySpawnReason.MOB_SUMMONED));
    }

    /** C6: every mod entity type, and the sealed chest, gets its renderer from the client start. */
    @Test
    void renderersForEveryType() {
        Map<EntityType<?>, Class<?>> expected = Map.ofEntries(
                entry(ModEntities.SULFUR_COW, SulfurCowRenderer.class), entry(ModEntities.SULFUR_ZOMBIE, SulfuricZombieRenderer.class),
                entry(ModEntities.SULFUR_SLIME, MediumSlimeRenderer.class), entry(ModEntities.SULFUR_PIG, SulfuricPigRenderer.class),
                entry(ModEntities.SULFUR_CHICKEN, SulfurChickenRenderer.class), entry(ModEntities.SULFUR_CREEPER, SulfurCreeperRenderer.class),
                entry(ModEntities.SULFUR_SKELETON, SulfuricSkeletonRenderer.class), entry(ModEntities.SULFUR_DROWNED, SulfurDrownedRenderer.class),
                entry(ModEntities.SULFUR_HUSK, HuskRenderer.class), entry(ModEntities.SULFUR_WARDEN, SulfuricWardenRenderer.class),
                entry(ModEntities.SULFUR_SILVERFISH, SulfuricSilverfishRenderer.class), entry(ModEntities.SULFUR_RABBIT, SulfuricRabbitRenderer.class),
                entry(ModEntities.EXPLOSIVE_SULFUR_CUBE, SulfurSlimeRenderer.class), entry(ModEntities.SULFUR_ZOMBIFIED_PIGLIN, ZombifiedPiglinRenderer.class),
                entry(ModEntities.MUTANT_HUSK, HuskRenderer.class), entry(ModEntities.SULFUR_GELATINOUS_CUBE, SulfurSlimeCubeRenderer.class),
                entry(ModEntities.SULFUR_BLAZE, BlazeRenderer.class), entry(ModEntities.SULFUR_GHAST, GhastRenderer.class),
                entry(ModEntities.SULFUR_MAGMA_CUBE, MagmaCubeRenderer.class), entry(ModEntities.SULFUR_PIGLIN_BRUTE, PiglinRenderer.class),
                entry(ModEntities.SULFUR_PIGLIN, PiglinRenderer.class), entry(ModEntities.WITHER_SULFUR_SKELETON, WitherSkeletonRenderer.class),
                entry(ModEntities.SULFUR_HOGLIN, HoglinRenderer.class), entry(ModEntities.SULFUR_ZOGLIN, ZoglinRenderer.class),
                entry(ModEntities.SULFUR_BAT, SulfurBatRenderer.class), entry(ModEntities.PROTECTION_CORE, NoopRenderer.class));
        expected.forEach((type, rendererClass) -> assertEquals(rendererClass, renderer(type).getClass(), type.toString()));
        assertInstanceOf(ThrownItemRenderer.class, mc.getEntityRenderDispatcher().getRenderer(
                ModEntities.STICKY_BOMB.create(mc.level, EntitySpawnReason.MOB_SUMMONED)));
        assertInstanceOf(SealedChestRenderer.class, mc.getBlockEntityRenderDispatcher().getRenderer(
                SealedBlocks.sealedChestEntityType.create(BlockPos.ZERO, SealedBlocks.sealedChest.defaultBlockState())));
    }

    /** C6: the cow and warden model mixins add their parts; the zombie arms stay down while ClientFlags.drawingMobPreview. */
    @Test
    void modelMixins() {
        ModelPart cow = ((SulfurCowRenderer) renderer(ModEntities.SULFUR_COW)).getModel().root();
        assertTrue(cow.getChild("body").hasChild("crecimiento_azufre_3") && cow.getChild("head").hasChild("crecimiento_azufre_4"));
        ModelPart warden = ((SulfuricWardenRenderer) renderer(ModEntities.SULFUR_WARDEN)).getModel().root();
        assertTrue(warden.getChild("bone").getChild("body").getChild("head").hasChild("cabeza_cubo_8"));

        ZombieAnimModel zombie = ((SulfuricZombieRenderer) renderer(ModEntities.SULFUR_ZOMBIE)).getModel();
        ZombieRenderState state = new ZombieRenderState();
        state.isAggressive = true;
        zombie.setupAnim(state);
        assertTrue(zombie.leftArm.xRot < -1.0f, "arms raised");
        ClientFlags.drawingMobPreview = true;
        zombie.setupAnim(state);
        ClientFlags.drawingMobPreview = false;
        assertEquals(0.0f, zombie.leftArm.xRot, 1e-6, "arms down in the gallery");
    }
}
