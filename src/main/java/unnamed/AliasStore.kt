package unnamed

/**
 * A store of named strings and byte arrays (the hap key aliases and their data).
 * Implementations name the key list and removal either getKeys/remove or listKeys/removeKey;
 * each pair answers through the other, so an implementation overrides one of each.
 */
interface AliasStore {
    suspend fun loadString(key: String): String?

    suspend fun saveString(key: String, value: String)

    suspend fun loadBytes(key: String): ByteArray?

    suspend fun saveBytes(key: String, bytes: ByteArray)

    suspend fun getKeys(): List<String> = listKeys()

    suspend fun listKeys(): List<String> = getKeys()

    suspend fun remove(key: String): Unit = removeKey(key)

    suspend fun removeKey(key: String): Unit = remove(key)

    /** Removes an alias and its data (the crypto manager's name for [remove]). */
    suspend fun removeAlias(key: String): Unit = remove(key)

    /** The stored aliases. */
    suspend fun getAliases(): List<String> = getKeys()

    suspend fun get(key: String): String? = loadString(key)

    suspend fun put(key: String, value: String): Unit = saveString(key, value)
}
