// Stand-in for the game's DoubleBlockCombiner: hands a combiner both halves of a double block, or the single one.
package net.minecraft.world.level.block;

public final class DoubleBlockCombiner {
    public interface Combiner<S, T> {
        T acceptDouble(S first, S second);

        T acceptSingle(S single);

        T acceptNone();
    }

    public interface NeighborCombineResult<S> {
        <T> T apply(Combiner<? super S, T> combiner);
    }
}
