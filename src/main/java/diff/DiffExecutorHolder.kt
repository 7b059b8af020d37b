package diff

import java.util.concurrent.ExecutorService

/** The background threads the home lists share for diffing; created once under [lock]. */
object DiffExecutorHolder {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: ExecutorService? = null
}
