package unnamed

/** Names of the hap stores and of the keystore key that encrypts them. */
object StoreConfig {
    /** The keystore alias of the AES key the cipher stores use (the same key as KeystoreAes). */
    @JvmStatic
    fun keyAlias(): String = "!!DefaultGuardKeyMustNotDelete!!"

    @JvmStatic
    fun prefsName(): String = "CryptoStoreLite.hap"

    @JvmStatic
    fun plainStoreName(): String = "PersistStoreLite.hap"

    @JvmStatic
    fun secureStoreName(): String = "SecureStoreLite.hap"
}
