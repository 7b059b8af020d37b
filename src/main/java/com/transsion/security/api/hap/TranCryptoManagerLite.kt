/*
 * Builds a TranHapCryptoManagerImpl from a new KeyProvider and ValueSerializer, the TranStorePrefs
 * named by StoreConfig.prefsName, a TranKeyInfoPersistWorkerLite and DefaultPolicy. It wraps that
 * in a CoreStoreManager with ManagerDefaults and forwards each CryptoManager call to it unchanged.
 */
package com.transsion.security.api.hap

import android.content.Context
import com.transsion.security.aosp.hap.base.impl.TranHapCryptoManagerImpl
import hyperion.auth.impl.TranKeyInfoPersistWorkerLite
import hyperion.interstore.impl.TranStorePrefs
import unnamed.ConfigLoader
import unnamed.CoreStoreManager
import unnamed.CryptoManager
import unnamed.DefaultPolicy
import unnamed.KeyProvider
import unnamed.ManagerDefaults
import unnamed.SingletonHolder
import unnamed.StoreConfig
import unnamed.ValueSerializer

/**
 * Crypto manager entry that delegates key generation, key lookup,
 * key listing and encryption to a CoreStoreManager.
 */
class TranCryptoManagerLite(context: Context, openDebugLog: Boolean) : CryptoManager {
    /**
     * Gives SingletonHolder the constructor reference as the way to build a CryptoManager.
     */
    companion object : SingletonHolder<CryptoManager, Context>(::TranCryptoManagerLite)

    private val cryptoManager: CoreStoreManager

    init {
        // Created only for its construction side effects
        ConfigLoader()
        // This order keeps the ConfigLoader construction ahead of the StoreConfig read and the
        // implementation setup.
        val cryptoManagerImpl = TranHapCryptoManagerImpl(context, KeyProvider(), ValueSerializer(),
            TranStorePrefs(context, StoreConfig.prefsName()), TranKeyInfoPersistWorkerLite(), DefaultPolicy)
        // openDebugLog is used only here; the delegates below add no logging, checks or null
        // handling of their own.
        cryptoManager =
            CoreStoreManager(
                context, ManagerDefaults, cryptoManagerImpl, openDebugLog = openDebugLog)
    }

    override fun generateKey2(keyAlias: String, keylen: Int) {
        cryptoManager.generateKey2(keyAlias, keylen)
    }

    /**
     * A null from the core manager passes straight to the caller.
     */
    override fun getKey(keyAlias: String): ByteArray? {
        return cryptoManager.getKey(keyAlias)
    }

    override fun listKeys(): List<String> {
        return cryptoManager.listKeys()
    }

    override fun encrypt(keyAlias: String, plainBytes: ByteArray): ByteArray? {
        return cryptoManager.encrypt(keyAlias, plainBytes)
    }
}
