// Stand-in for the game's StructureManager: structures generated in a level; the stand-in's flat terrain has none.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) { return StructureStart.INVALID_START; }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) { return StructureStart.INVALID_START; }
}
