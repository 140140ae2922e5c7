// Stand-in for the game's StructureTemplate: a saved block box (size, palette, blocks) placed back unrotated.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final BlockPos size;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /** Reads the structure file format: size [x,y,z], palette of states, blocks of {pos, state}. */
    StructureTemplate(CompoundTag tag) {
        ListTag s = tag.getListOrEmpty("size");
        size = new BlockPos(s.getIntOr(0, 0), s.getIntOr(1, 0), s.getIntOr(2, 0));
        ListTag paletteTag = tag.getListOrEmpty("palette");
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < palette.length; i++)
            palette[i] = NbtUtils.readBlockState(BuiltInRegistries.BLOCK, paletteTag.getCompoundOrEmpty(i));
        ListTag blockList = tag.getListOrEmpty("blocks");
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.getCompoundOrEmpty(i);
            ListTag p = b.getListOrEmpty("pos");
            int state = b.getIntOr("state", -1);
            if (state >= 0 && state < palette.length)
                blocks.put(new BlockPos(p.getIntOr(0, 0), p.getIntOr(1, 0), p.getIntOr(2, 0)), palette[state]);
        }
    }

    public Vec3i getSize() { return size; }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        // Settings, pivot and random are ignored, so no rotation, mirror or processor applies; the
        // game's template applies them and also places block entity data and entities, which are
        // not read here.
        blocks.forEach((offset, state) -> level.setBlock(pos.offset(offset), state, flags));
        return true;
    }
}
