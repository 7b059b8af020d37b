package unnamed

/** The hap key service: make keys by type, use them on bytes, export public keys, list aliases. */
interface CryptoManager {
    fun generateKey(alias: String, type: Int)

    fun cryptWithKey(alias: String, input: ByteArray): ByteArray?

    fun exportPublicKey(alias: String): ByteArray?

    fun aliases(): List<String>
}
