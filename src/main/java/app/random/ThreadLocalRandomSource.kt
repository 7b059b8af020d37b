/*
 * Adapts ThreadLocalRandom to RandomAdapter, fetching the calling thread's generator on each call
 * so the instance holds no state.
 */
package app.random

import util.random.RandomAdapter
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : RandomAdapter() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

    /**
     * Origin is inclusive and bound exclusive; origin >= bound throws IllegalArgumentException.
     */
    override fun nextInt(origin: Int, bound: Int): Int = ThreadLocalRandom.current().nextInt(origin, bound)

    override fun nextLong(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(origin: Long, bound: Long): Long = ThreadLocalRandom.current().nextLong(origin, bound)

    override fun nextDouble(bound: Double): Double = ThreadLocalRandom.current().nextDouble(bound)
}
