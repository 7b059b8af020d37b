/*
 * Suspending string load and save by key, implemented by EncryptedStore.
 */
package com.transsion.security.aosp.hap.base.interstore

interface StringStore {
    suspend fun loadString(key: String): String?
    suspend fun saveString(key: String, value: String)
}
