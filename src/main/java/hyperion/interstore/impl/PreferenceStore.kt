package hyperion.interstore.impl

import android.content.Context
import kotlinx.coroutines.runBlocking
import unnamed.AliasStore

/**
 * A named store of strings and byte arrays kept in a preferences data store of that name
 * ([TranStorePrefs]), with the byte-array names the encrypted store uses.
 */
class PreferenceStore private constructor(private val prefs: TranStorePrefs) : AliasStore by prefs {

    constructor(context: Context, name: String) : this(TranStorePrefs(context, name))

    suspend fun getBytes2(key: String): ByteArray? = loadBytes(key)

    suspend fun putBytes(key: String, value: ByteArray) = saveBytes(key, value)

    /** The names stored so far. */
    val keys: List<String>
        get() = runBlocking { getKeys() }
}
