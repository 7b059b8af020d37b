package com.transsion.security.aosp.hap.base.impl

import android.content.Context
import app.media.codec.DefaultCodecSelector
import app.media.codec.MediaCodecFactory
import com.transsion.security.aosp.hap.base.interstore.EncryptedStore
import hyperion.hap.IStoreManager
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The hap key-value store over two encrypted stores: [secureStore] for ordinary values and
 * [persistStore] for the "Persist" ones. Files are kept as their bytes. storeInt 1 names the
 * persist store, any other value the secure one. Calls block until the store answers.
 */
class CoroutineHapStoreManager(
    context: Context,
    codecSelector: DefaultCodecSelector,
    codecCreator: MediaCodecFactory,
    private val secureStore: EncryptedStore,
    private val persistStore: EncryptedStore
) : IStoreManager {

    private fun storeOf(storeInt: Int): EncryptedStore = if (storeInt == 1) persistStore else secureStore

    @Suppress("UNCHECKED_CAST")
    override fun getKeys(storeInt: Int): List<String> = runBlocking {
        (storeOf(storeInt).awaitCipher() as Iterable<String>).toList()
    }

    override fun loadByteArray(name: String): ByteArray? = runBlocking { secureStore.loadBytes(name) }

    override fun loadFile(name: String, toPath: String) {
        val bytes = loadByteArray(name) ?: return
        File(toPath).apply { parentFile?.mkdirs() }.writeBytes(bytes)
    }

    override fun loadString(name: String): String? = runBlocking { secureStore.loadString(name) }

    override fun loadStringPersist(name: String): String? = runBlocking { persistStore.loadString(name) }

    override fun remove(name: String, storeInt: Int) {
        runBlocking { storeOf(storeInt).discardBytes(name) }
    }

    override fun saveByteArray(name: String, value: ByteArray) {
        runBlocking { secureStore.saveBytes(name, value) }
    }

    override fun saveFile(name: String, fromPath: String) {
        saveByteArray(name, File(fromPath).readBytes())
    }

    override fun saveString(name: String, value: String) {
        runBlocking { secureStore.saveString(name, value) }
    }

    override fun saveStringPersist(name: String, value: String) {
        runBlocking { persistStore.saveString(name, value) }
    }
}
