package androidx.work.impl.model

/**
 * Pairs a preference key with a Long value that may be null.
 */
public data class Preference(
    /**
     * The key of the preference.
     */
    val key: String,
    /**
     * The corresponding value for the key.
     */
    val value: Long?,
)
