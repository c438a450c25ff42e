/*
 * Draws from the calling thread's ThreadLocalRandom; nextInt returns 0 up to bound exclusive, and
 * bound must be positive.
 */
package app.random

import app.util.random.RandomAdapter
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomAdapter() {
    override fun nextInt(bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(0, bound)
    }

    override fun getDelegate(): Random {
        return ThreadLocalRandom.current()
    }
}
