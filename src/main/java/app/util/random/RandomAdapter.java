/*
 * Adapts a java.util.Random, supplied by subclasses through getDelegate, to the Kotlin Random API,
 * and forwards nextInt and nextFloat directly.
 */
package app.util.random;

import kotlin.random.Random;

public abstract class RandomAdapter extends Random {
    public abstract java.util.Random getDelegate();

    @Override
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits; for example, bitCount 8 gives 0 to 255. For bitCount 0 the
        // shift by 32 wraps to 0, so the mask of 0 forces the result to 0.
        return (getDelegate().nextInt() >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    @Override
    public final float nextFloat() {
        return getDelegate().nextFloat();
    }

    @Override
    public final int nextInt() {
        return getDelegate().nextInt();
    }
}
