/*
 * Exposes IStoreManager as a singleton in the same way as CryptoManagerLite, forwarding every call
 * unchanged to a LoggingHapManager that wraps a CoroutineHapStoreManager. That manager gets two
 * separate EncryptedStore instances, each on its own preference file, passed as secureStore and
 * persistStore. Both encrypt under the same keystore alias, so they differ only in where data is
 * kept. Each EncryptedStore constructor tries to create the keystore key, so building this class
 * may generate it.
 */
package com.transsion.security.api.hap

import android.content.Context
import com.transsion.security.aosp.hap.base.impl.CoroutineHapStoreManager
import com.transsion.security.aosp.hap.base.impl.LoggingHapManager
import com.transsion.security.aosp.hap.base.interstore.EncryptedStore
import hyperion.hap.IStoreManager
import hyperion.interstore.impl.PreferenceStore
import app.media.codec.DefaultCodecSelector
import app.media.codec.MediaCodecFactory
import app.lazy.SingletonHolder

class StoreManagerLite(
    context: Context,
    rethrowExceptions: Boolean,
) : IStoreManager {
    companion object : SingletonHolder<StoreManagerLite, Context, Boolean>(::StoreManagerLite)

    private val delegate: LoggingHapManager

    init {
        val hapManager = CoroutineHapStoreManager(
            context = context,
            codecSelector = DefaultCodecSelector(),
            codecCreator = MediaCodecFactory(),
            secureStore = EncryptedStore(PreferenceStore(context, "SecureStoreLite.hap")),
            persistStore = EncryptedStore(PreferenceStore(context, "PersistStoreLite.hap"))
        )
        delegate = LoggingHapManager(context, hapManager, rethrowExceptions)
    }

    override fun getKeys(flags: Int): List<String>? = delegate.getKeys(flags)

    override fun loadByteArray(key: String): ByteArray? = delegate.loadByteArray(key)

    override fun loadFile(key: String, path: String) = delegate.loadFile(key, path)

    override fun loadString(key: String): String? = delegate.loadString(key)

    override fun loadStringPersist(key: String): String? = delegate.loadStringPersist(key)

    override fun remove(key: String, flags: Int) = delegate.remove(key, flags)

    override fun saveByteArray(key: String, value: ByteArray) = delegate.saveByteArray(key, value)

    override fun saveFile(key: String, path: String) = delegate.saveFile(key, path)

    override fun saveString(key: String, value: String) = delegate.saveString(key, value)

    override fun saveStringPersist(key: String, value: String) = delegate.saveStringPersist(key, value)
}
