/*
 * Renders the sealed chest block entity with the chest models that ChestRenderer uses, but with
 * this mod's own textures. Extraction copies the chest type, facing, lid openness and light from
 * the block entity into a ChestRenderState. Submission rotates the pose to the facing, eases the
 * openness and submits the model and texture that match the chest type. The three interface
 * overrides at the end just forward to the public chest methods.
 */
package quamelor.cepa100.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.object.chest.ChestModel;
import net.minecraft.client.renderer.MultiblockChestResources;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BrightnessCombiner;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.blockentity.state.ChestRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.blocks.SealedBlocks;
import quamelor.cepa100.blocks.SealedChestBlockEntity;

public class SealedChestRenderer implements BlockEntityRenderer<SealedChestBlockEntity, ChestRenderState> {
    /**
     * One texture each for a single chest and for the left and right halves of a double chest.
     * select(type) picks the one that matches the chest type.
     */
    private static final MultiblockChestResources<SpriteId> CHEST_SPRITES = new MultiblockChestResources<>(
        new SpriteId(Sheets.CHEST_SHEET, Identifier.fromNamespaceAndPath("extremo3", "entity/chest/cofre_sellado")),
        new SpriteId(Sheets.CHEST_SHEET, Identifier.fromNamespaceAndPath("extremo3", "entity/chest/cofre_sellado_left")),
        new SpriteId(Sheets.CHEST_SHEET, Identifier.fromNamespaceAndPath("extremo3", "entity/chest/cofre_sellado_right"))
    );

    private final SpriteGetter spriteGetter;
    /**
     * Baked once per renderer from ChestRenderer.LAYERS, giving one ChestModel per chest type,
     * chosen later with the same select as the textures.
     */
    private final MultiblockChestResources<ChestModel> chestModels;

    public SealedChestRenderer(BlockEntityRendererProvider.Context context) {
        this.spriteGetter = context.sprites();
        this.chestModels = ChestRenderer.LAYERS.map(context::bakeLayer).map(ChestModel::new);
    }

    public ChestRenderState createChestState() {
        return new ChestRenderState();
    }

    public void extractChestState(SealedChestBlockEntity blockEntity, ChestRenderState chestRenderState, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, chestRenderState, breakProgress);
        boolean hasLevel = blockEntity.getLevel() != null;
        // When the block entity has no level, the default state of sealedChest is used, so the
        // chest draws closed and single.
        BlockState blockState = hasLevel ? blockEntity.getBlockState() : SealedBlocks.sealedChest.defaultBlockState();
        // The state may lack either property, so SINGLE and SOUTH are the fallbacks.
        chestRenderState.type = blockState.hasProperty(ChestBlock.TYPE) ? blockState.getValue(ChestBlock.TYPE) : ChestType.SINGLE;
        chestRenderState.facing = blockState.hasProperty(ChestBlock.FACING) ? blockState.getValue(ChestBlock.FACING) : Direction.SOUTH;
        if (hasLevel && blockState.getBlock() instanceof ChestBlock chestBlock) {
            // Combines this block with its neighbouring half so that a double chest reads one
            // shared result.
            DoubleBlockCombiner.NeighborCombineResult<? extends ChestBlockEntity> neighborCombineResult = chestBlock.combine(blockState, blockEntity.getLevel(), blockEntity.getBlockPos(), true);
            // Openness comes from the combined result at partialTick, so both halves of a double
            // chest show the same lid angle.
            chestRenderState.open = neighborCombineResult.apply(ChestBlock.opennessCombiner(blockEntity)).get(partialTick);
            if (chestRenderState.type != ChestType.SINGLE) {
                // Only double chests merge brightness across both halves. A single chest keeps the
                // light coordinates set by extractBase.
                chestRenderState.lightCoords = neighborCombineResult.apply(new BrightnessCombiner<>()).applyAsInt(chestRenderState.lightCoords);
            }
        } else {
            // Without a level, or when the block is not a ChestBlock, the lid is drawn fully
            // closed.
            chestRenderState.open = 0.0F;
        }
    }

    public void submitChest(ChestRenderState chestRenderState, PoseStack pose, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        pose.pushPose();
        // Turns the model to face the stored direction. It must happen inside the push/pop pair so
        // the turn does not carry over to later draws.
        pose.mulPose(ChestRenderer.modelTransformation(chestRenderState.facing));
        float openness = 1.0F - chestRenderState.open;
        // Ease-out curve: open = 0.5 gives 1 − 0.5 = 0.5, then 0.5³ = 0.125, and 1 − 0.125 =
        // 0.875. So the lid moves fast at first and slows near the end.
        openness = 1.0F - openness * openness * openness;
        SpriteId texture = CHEST_SPRITES.select(chestRenderState.type);
        submitNodeCollector.submitModel(
            chestModels.select(chestRenderState.type),
            openness,
            pose,
            chestRenderState.lightCoords,
            OverlayTexture.NO_OVERLAY,
            -1,
            texture,
            spriteGetter,
            0,
            chestRenderState.breakProgress
        );
        // Matches the pushPose above, restoring the pose stack for whatever is drawn next.
        pose.popPose();
    }

    /**
     * Rendering goes through these BlockEntityRenderer overrides, and each one only forwards to
     * its public chest counterpart.
     */
    @Override
    public void submit(ChestRenderState chestRenderState, PoseStack pose, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        this.submitChest(chestRenderState, pose, submitNodeCollector, cameraRenderState);
    }

    @Override
    public void extractRenderState(SealedChestBlockEntity blockEntity, ChestRenderState chestRenderState, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        this.extractChestState(blockEntity, chestRenderState, partialTick, cameraPosition, breakProgress);
    }

    @Override
    public ChestRenderState createRenderState() {
        return this.createChestState();
    }
}
