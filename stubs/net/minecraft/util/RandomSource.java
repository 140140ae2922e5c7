// Stand-in for the game's RandomSource: java.util.Random behind the game's interface.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    static RandomSource create() { return create(new Random().nextLong()); }

    /**
     * Only five draws exist; the game's interface also offers ranged nextInt, nextGaussian and
     * fork.
     */
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) { return r.nextInt(bound); }

            @Override public long nextLong() { return r.nextLong(); }

            @Override public float nextFloat() { return r.nextFloat(); }

            @Override public double nextDouble() { return r.nextDouble(); }

            @Override public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }
}
