package quamelor.cepa100.blocks2;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Entidad de bloque de la máquina de trueque. */
public class TradeBlockEntity extends BlockEntity {

    /**
     * Carries no data. The type is read from ModBlocks, so it must be set before the first machine
     * is placed or loaded.
     */
    public TradeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.TRADE_MACHINE_ENTITY_TYPE, pos, state);
    }
}
