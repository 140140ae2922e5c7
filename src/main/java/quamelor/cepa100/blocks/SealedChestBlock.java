/*
 * Chest block that keeps vanilla chest behaviour and also checks neighbor updates for an adjacent
 * vanilla chest that could pair with it. It passes the first match to ChestNeighborHandler. Its
 * block entities are SealedChestBlockEntity instances.
 */
package quamelor.cepa100.blocks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.redstone.Orientation;

public class SealedChestBlock extends ChestBlock {
    public SealedChestBlock(Supplier<BlockEntityType<? extends ChestBlockEntity>> tipoEnt, SoundEvent aperturaCofre, SoundEvent cierreCofre, Properties propiedades) {
        super(tipoEnt, aperturaCofre, cierreCofre, propiedades);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState estado) {
        return new SealedChestBlockEntity(pos, estado);
    }

    @Override
    protected void neighborChanged(BlockState estado, Level level, BlockPos pos, Block bloqueVecino, Orientation orientacion, boolean movidoPistones){
        super.neighborChanged(estado, level, pos, bloqueVecino, orientacion, movidoPistones);

        // Runs only on the server and only while this chest is single, so a chest already joined
        // into a double never reaches the scan.
        if (!(level instanceof ServerLevel serverLevel) || estado.getValue(TYPE) != ChestType.SINGLE) {
            return;
        }

        Direction direccion = estado.getValue(FACING);
        // Checks the horizontal sides in Direction.Plane.HORIZONTAL order. A match must be exactly
        // the vanilla chest block (not a trapped or sealed chest), single, and facing the same
        // way. Example: this chest faces north and a single north-facing vanilla chest sits to the
        // east, so handleNeighbor receives pos, pos.east() and EAST.
        for (Direction direccionHorizontal: Direction.Plane.HORIZONTAL) {
            BlockPos posVecino = pos.relative(direccionHorizontal);
            BlockState estadoVecino = serverLevel.getBlockState(posVecino);
            if (estadoVecino.getBlock() != Blocks.CHEST) {
                continue;
            }
            if (!estadoVecino.hasProperty(TYPE) || estadoVecino.getValue(TYPE) != ChestType.SINGLE) {
                continue;
            }
            if (estadoVecino.getValue(FACING) != direccion) {
                continue;
            }

            ChestNeighborHandler.handleNeighbor(serverLevel, pos, posVecino, direccionHorizontal);
            // Stops at the first match, so at most one neighbor is handed over per update.
            return;
        }
    }
}
