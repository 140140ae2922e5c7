// Stand-in for the game's BrightnessCombiner: the light a double chest's halves share (no lighting here: unchanged).
package net.minecraft.client.renderer.blockentity;

import java.util.function.IntUnaryOperator;

import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BrightnessCombiner<S extends BlockEntity> implements DoubleBlockCombiner.Combiner<S, IntUnaryOperator> {
    @Override public IntUnaryOperator acceptDouble(S first, S second) { return light -> light; }

    @Override public IntUnaryOperator acceptSingle(S single) { return light -> light; }

    @Override public IntUnaryOperator acceptNone() { return light -> light; }
}
