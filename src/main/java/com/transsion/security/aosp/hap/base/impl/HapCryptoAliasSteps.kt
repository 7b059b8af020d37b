package com.transsion.security.aosp.hap.base.impl

import android.util.Log
import java.security.KeyStore

// The alias-store steps HapCryptoManagerImpl runs in runBlocking: the aliases it made or imported
// are recorded in interStore, next to each key's type.

/** Drops recorded aliases whose key the platform keystore no longer holds. */
internal suspend fun HapCryptoManagerImpl.compareAndRepairAlias(keyStore: KeyStore) {
    interStore.getAliases().forEach { alias ->
        if (!keyStore.containsAlias(alias)) {
            removeCKey(alias)
            Log.e("TranHapCryptoManagerImpl", "Hap alias $alias exists, but not in the platform keystore")
        }
    }
}

internal suspend fun HapCryptoManagerImpl.loadAliases(): List<String> = interStore.getAliases()

internal suspend fun HapCryptoManagerImpl.removeCKey(alias: String) = interStore.removeAlias(alias)

/** True when the alias is already recorded, so the import is skipped. */
internal suspend fun HapCryptoManagerImpl.importKeyIfPresent(alias: String): Boolean = loadAliases().contains(alias)

/** True when the alias is already recorded, so no key is generated for it. */
internal suspend fun HapCryptoManagerImpl.generateKeyIfMissing(alias: String): Boolean = importKeyIfPresent(alias)
