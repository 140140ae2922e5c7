/*
 * Door whose survival check returns true for every state and position, so DoorBlock's support test
 * never fails, whatever lies beneath it.
 */
package quamelor.cepa100.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class SealedDoorBlock extends DoorBlock {

    public SealedDoorBlock(BlockSetType setType, Properties props) {
        super(setType, props);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader levelReader, BlockPos pos) {
        return true;
    }
}
