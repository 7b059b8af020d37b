/*
 * Stores a key type for each alias as a decimal string through the given AliasStore.
 */
package hyperion.auth.impl

import kotlinx.coroutines.runBlocking
import unnamed.AliasStore
import unnamed.KeyInfoStore

// This worker is synchronous.
class TranKeyInfoPersistWorkerLite : KeyInfoStore {
    /**
     * Returns null when the store holds nothing for the alias.
     */
    override fun getKeyType(delegate: AliasStore, alias: String): Int? = runBlocking {
        delegate.get(alias)?.toInt()
    }

    override fun saveKeyType(delegate: AliasStore, alias: String, type: Int) = runBlocking {
        delegate.put(alias, type.toString())
    }
}
