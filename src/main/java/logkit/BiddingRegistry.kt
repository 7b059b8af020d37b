package logkit

import android.util.Log

/**
 * The bidding kit's log registry: a default logger, and tagged loggers built per category.
 * Messages go to the Android log at the level the caller gives.
 */
object BiddingRegistry {
    private const val DEFAULT_TAG = "BiddingKit"

    @Volatile
    private var defaultLogger: TaggedLogger? = null

    /** The default logger; [checkInitialized] sets it up on first use. */
    @JvmStatic
    val logger: TaggedLogger
        get() = defaultLogger ?: synchronized(this) {
            defaultLogger ?: TaggedLogger(DEFAULT_TAG).also { defaultLogger = it }
        }

    /** Makes sure the default logger exists before it is read. */
    @JvmStatic
    fun checkInitialized() {
        logger
    }

    /** A builder of a logger that writes under [category]. */
    @JvmStatic
    fun tag(category: String): Builder = Builder(category)

    class Builder(private val tag: String) {
        fun build(): TaggedLogger = TaggedLogger(tag)
    }

    class TaggedLogger(val tag: String) {
        fun log(level: Int, msg: String) {
            Log.println(level, tag, msg)
        }

        /** Writes the parts as one message, joined by " , ". */
        fun logAll(level: Int, vararg parts: String) {
            Log.println(level, tag, parts.joinToString(separator = " , "))
        }
    }
}
