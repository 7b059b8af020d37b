/*
 * Serves RandomAdapter's calls from java.util.Random instances obtained through an ObjectPool.
 */
package util.random

import pool.ObjectPool
import java.util.Random

internal class PooledRandom : RandomAdapter() {
    val pool = ObjectPool<Random>(10)

    override fun getRandom(): Random {
        return pool.get()
    }
}
