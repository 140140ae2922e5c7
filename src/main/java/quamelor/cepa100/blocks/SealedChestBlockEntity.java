/*
 * Chest block entity bound to the sealed chest type, which the constructor reads from SealedBlocks
 * every time an instance is built.
 */
package quamelor.cepa100.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SealedChestBlockEntity extends ChestBlockEntity {
    public SealedChestBlockEntity(BlockPos pos, BlockState estado) {
        super(SealedBlocks.sealedChestEntityType, pos, estado);
    }
}
