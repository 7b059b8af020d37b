/*
 * Implements the store interface by running suspending helper functions to completion with
 * runBlocking. It passes itself to each helper so the helpers can reach the context, the backend
 * and the two encrypted stores held here. Each call therefore blocks the calling thread until its
 * helper finishes. In remove, store number 1 selects the primary store and 2 selects the secondary
 * one.
 */
package com.transsion.security.aosp.hap.base.impl

import android.content.Context
import app.media.codec.MediaCodecFactory
import backend.StoreBackend
import com.transsion.security.aosp.hap.base.interstore.EncryptedStore
import hyperion.hap.IStoreManager
import kotlinx.coroutines.runBlocking

class TranHapStoreManagerImpl(
    val context: Context,
    val storeBackend: StoreBackend,
    mediaCodecFactory: MediaCodecFactory,
    val primaryStore: EncryptedStore,
    val secondaryStore: EncryptedStore
): IStoreManager {

    /**
     * getKeysBlock takes the store number first and this instance second, the reverse of the other
     * helpers' instance-first order.
     */
    override fun getKeys(storeInt: Int): List<String> = runBlocking {
        getKeysBlock(storeInt, this@TranHapStoreManagerImpl)
    }

    override fun loadByteArray(name: String): ByteArray? = runBlocking {
        loadByteArrayBlock(this@TranHapStoreManagerImpl, name)
    }

    override fun loadFile(name: String, toPath: String) {
        TODO()
    }

    override fun loadString(name: String): String? = runBlocking {
        loadStringBlock(this@TranHapStoreManagerImpl, name)
    }

    override fun loadStringPersist(name: String): String? = runBlocking {
        loadStringPersistBlock(this@TranHapStoreManagerImpl, name)
    }

    override fun remove(name: String, storeInt: Int) {
        // Any storeInt other than 1 or 2 does nothing and reports no error.
        if (1 == storeInt) {
            runBlocking {
                removeFromPrimaryBlock(this@TranHapStoreManagerImpl, name)
            }
        } else if (2 == storeInt) {
            runBlocking {
                removeFromSecondaryBlock(this@TranHapStoreManagerImpl, name)
            }
        }
    }

    override fun saveByteArray(name: String, value: ByteArray) {
        runBlocking {
            saveByteArrayBlock(this@TranHapStoreManagerImpl, name, value)
        }
    }

    override fun saveFile(name: String, fromPath: String) {
        TODO()
    }

    override fun saveString(name: String, value: String) {
        runBlocking {
            saveStringBlock(this@TranHapStoreManagerImpl, name, value)
        }
    }

    override fun saveStringPersist(name: String, value: String) {
        // This blocking key lookup on store 2 runs before the save and its result is discarded; an
        // exception from it stops the save.
        getKeys(2)
        runBlocking {
            saveStringPersistBlock(this@TranHapStoreManagerImpl, name, value)
        }
    }

}
