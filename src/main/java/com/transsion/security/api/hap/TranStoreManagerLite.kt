/*
 * Serves StoreManager string saves and loads by forwarding to a CoreStoreManager around a
 * TranHapStoreManagerImpl. That implementation gets two TranCipherStore wrappers, over the prefs
 * named by plainStoreName and by secureStoreName, so values in both stores are kept encrypted.
 */
package com.transsion.security.api.hap

import android.content.Context
import com.transsion.security.aosp.hap.base.impl.TranHapStoreManagerImpl
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore
import hyperion.interstore.impl.TranStorePrefs
import unnamed.ConfigLoader
import unnamed.CoreStoreManager
import unnamed.KeyProvider
import unnamed.ManagerDefaults
import unnamed.SingletonHolder
import unnamed.StoreConfig
import unnamed.StoreManager
import unnamed.ValueSerializer

class TranStoreManagerLite(context: Context, openDebugLog: Boolean) : StoreManager {
    companion object : SingletonHolder<StoreManager, Context>(::TranStoreManagerLite)

    override fun saveString2(key: String, value: String) {
        storeManager.saveString2(key, value)
    }

    override fun loadString2(key: String): String? {
        return storeManager.loadString2(key)
    }

    /**
     * Declared after the overrides but assigned in init during construction, before any override
     * can run.
     */
    private val storeManager: CoreStoreManager

    init {
        // Created only for its construction side effects
        ConfigLoader()
        // Each TranCipherStore checks or creates its keystore key here, and a keystore error in
        // that step is logged, not thrown.
        val storeProvider = TranHapStoreManagerImpl(
            context,
            KeyProvider(),
            ValueSerializer(),
            TranCipherStore(TranStorePrefs(context, StoreConfig.plainStoreName())),
            TranCipherStore(TranStorePrefs(context, StoreConfig.secureStoreName()))
        )
        storeManager = CoreStoreManager(context, ManagerDefaults, storeProvider, openDebugLog = openDebugLog)
    }
}
