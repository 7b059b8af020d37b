package unnamed

/** Ties a newly made key alias to its user before the key is generated. */
interface KeyUsageDelegate {
    fun bindAliases(alias: String)
}
