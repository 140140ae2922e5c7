package quamelor.cepa100.blocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * Un cofre normal junto a un cofre sellado simple (mismo sentido) pasa a ser la otra mitad de un
 * cofre sellado doble, con su contenido.
 */
public final class ChestNeighborHandler {

    private ChestNeighborHandler() {}

    public static void handleNeighbor(ServerLevel level, BlockPos sealedPos, BlockPos vanillaPos, Direction toward) {
        BlockState sealedState = level.getBlockState(sealedPos);
        Direction facing = sealedState.getValue(ChestBlock.FACING);
        // Only a chest at the side can be the other half; one in front or behind stays as it is.
        ChestType sealedType;
        if (toward == facing.getClockWise()) sealedType = ChestType.LEFT;
        else if (toward == facing.getCounterClockWise()) sealedType = ChestType.RIGHT;
        else return;

        List<ItemStack> contents = new ArrayList<>();
        if (level.getBlockEntity(vanillaPos) instanceof ChestBlockEntity vanilla) {
            for (int i = 0; i < vanilla.getContainerSize(); i++) {
                contents.add(vanilla.getItem(i));
                vanilla.setItem(i, ItemStack.EMPTY);
            }
        }
        level.setBlock(sealedPos, sealedState.setValue(ChestBlock.TYPE, sealedType), Block.UPDATE_ALL);
        level.setBlock(vanillaPos, SealedBlocks.sealedChest.defaultBlockState()
                .setValue(ChestBlock.FACING, facing)
                .setValue(ChestBlock.TYPE, sealedType.getOpposite()), Block.UPDATE_ALL);
        if (level.getBlockEntity(vanillaPos) instanceof ChestBlockEntity sealed) {
            for (int i = 0; i < contents.size() && i < sealed.getContainerSize(); i++) sealed.setItem(i, contents.get(i));
        }
    }
}
