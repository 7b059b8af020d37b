package com.transsion.security.aosp.hap.base.impl

import com.transsion.security.aosp.hap.base.interstore.EncryptedStore

// The store steps TranHapStoreManagerImpl runs in runBlocking. Its primary store keeps the
// "Persist" values (the plain-named store), the secondary one the ordinary values; storeInt 1
// names the primary store and any other value the secondary one, as in remove.

private fun TranHapStoreManagerImpl.storeOf(storeInt: Int): EncryptedStore =
    if (storeInt == 1) primaryStore else secondaryStore

@Suppress("UNCHECKED_CAST")
internal suspend fun getKeysBlock(storeInt: Int, impl: TranHapStoreManagerImpl): List<String> =
    (impl.storeOf(storeInt).awaitCipher() as Iterable<String>).toList()

internal suspend fun loadByteArrayBlock(impl: TranHapStoreManagerImpl, name: String): ByteArray? =
    impl.secondaryStore.loadBytes(name)

internal suspend fun loadStringBlock(impl: TranHapStoreManagerImpl, name: String): String? =
    impl.secondaryStore.loadString(name)

internal suspend fun loadStringPersistBlock(impl: TranHapStoreManagerImpl, name: String): String? =
    impl.primaryStore.loadString(name)

internal suspend fun removeFromPrimaryBlock(impl: TranHapStoreManagerImpl, name: String) =
    impl.primaryStore.discardBytes(name)

internal suspend fun removeFromSecondaryBlock(impl: TranHapStoreManagerImpl, name: String) =
    impl.secondaryStore.discardBytes(name)

internal suspend fun saveByteArrayBlock(impl: TranHapStoreManagerImpl, name: String, value: ByteArray) =
    impl.secondaryStore.saveBytes(name, value)

internal suspend fun saveStringBlock(impl: TranHapStoreManagerImpl, name: String, value: String) =
    impl.secondaryStore.saveString(name, value)

internal suspend fun saveStringPersistBlock(impl: TranHapStoreManagerImpl, name: String, value: String) =
    impl.primaryStore.saveString(name, value)
