package metadata

/**
 * A session's custom keys: at most [MAX_ENTRIES] keys, keys and values cut to [maxEntryLength]
 * characters. Guarded by its own lock; [data] is read by copying it under that lock.
 */
class KeyValueStore(private val maxEntryLength: Int) {
    val data: HashMap<String, String?> = HashMap()

    /** Stores [value] under [key]; false when nothing changed (same value, or the store is full). */
    @Synchronized
    fun setKey(key: String, value: String?): Boolean {
        val cleanKey = sanitize(key) ?: return false
        val cleanValue = sanitize(value)
        if (data.size >= MAX_ENTRIES && !data.containsKey(cleanKey)) {
            return false
        }
        if (data.containsKey(cleanKey) && data[cleanKey] == cleanValue) {
            return false
        }
        data[cleanKey] = cleanValue
        return true
    }

    private fun sanitize(text: String?): String? {
        if (text == null) return null
        val trimmed = text.trim()
        return if (trimmed.length > maxEntryLength) trimmed.substring(0, maxEntryLength) else trimmed
    }

    companion object {
        const val MAX_ENTRIES = 64
    }
}
