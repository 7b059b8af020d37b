package unnamed

/** Keeps the key type (algorithm id) of each hap key alias in an alias store. */
interface KeyInfoStore {
    fun getKeyType(delegate: AliasStore, alias: String): Int?

    fun saveKeyType(delegate: AliasStore, alias: String, type: Int)
}
