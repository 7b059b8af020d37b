package hyperion.hap

/**
 * A key-value store of the security library: strings, byte arrays and files under a name.
 * The "Persist" forms keep a value across app data clears; storeInt picks which store a key
 * listing or removal applies to.
 */
interface IStoreManager {
    fun getKeys(storeInt: Int): List<String>?

    fun loadByteArray(name: String): ByteArray?

    fun loadFile(name: String, toPath: String)

    fun loadString(name: String): String?

    fun loadStringPersist(name: String): String?

    fun remove(name: String, storeInt: Int)

    fun saveByteArray(name: String, value: ByteArray)

    fun saveFile(name: String, fromPath: String)

    fun saveString(name: String, value: String)

    fun saveStringPersist(name: String, value: String)
}
