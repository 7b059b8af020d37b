/*
 * Stores strings and byte arrays in a PreferenceStore after encrypting them with an AES key held
 * under a fixed alias in the Android keystore, and decrypts them on load through KeystoreAes.
 * Construction tries to create that key once and logs rather than throws if the keystore fails.
 * Each save calls ensureKey again before encrypting. Loads skip the key check and hand the stored
 * bytes straight to KeystoreAes, which returns them unchanged when no key entry exists.
 */
package com.transsion.security.aosp.hap.base.interstore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import collection.ListHelper
import hyperion.interstore.impl.PreferenceStore
import java.security.KeyStore
import javax.crypto.KeyGenerator

class EncryptedStore(private val store: PreferenceStore) : StringStore {
    /**
     * Volatile so that the unsynchronized fast-path read in ensureKey sees a true written inside
     * the synchronized block by another thread.
     */
    @Volatile
    private var keyReady = false

    init {
        try {
            ensureKey()
        } catch (exception: Exception) {
            Log.e("TranCipherStore", "Keystore not worked rarely: ${exception.message}")
        }
    }

    override suspend fun loadString(key: String): String? {
        val encrypted = store.getBytes2(key)
        // Null stored bytes give null; if the alias has no secret key, the stored bytes come back
        // as they are and are decoded as UTF-8.
        val plain = KeystoreAes.decrypt(encrypted) ?: return null
        return String(plain, Charsets.UTF_8)
    }

    override suspend fun saveString(key: String, value: String) {
        ensureKey()
        val plain = value.toByteArray(Charsets.UTF_8)
        // Cipher exceptions from doFinal propagate to the caller, and nothing is written in that
        // case.
        KeystoreAes.encrypt(plain)
            ?.let { store.putBytes(key, it) }
    }

    suspend fun loadBytes(key: String): ByteArray? {
        return KeystoreAes.decrypt(store.getBytes2(key))
    }

    suspend fun saveBytes(key: String, value: ByteArray) {
        ensureKey()
        KeystoreAes.encrypt(value)
            ?.let { store.putBytes(key, it) }
    }

    /**
     * Only the stored entry is removed; the keystore key stays.
     */
    suspend fun discardBytes(key: String) {
        store.remove(key)
    }

    /**
     * Double-checked creation of a 256-bit AES/CBC/PKCS7 key under the alias when it is missing.
     * The flag is set only when the alias is already present, so after generating, a later call
     * reopens the keystore, finds the alias and sets it. Keystore errors propagate.
     */
    fun ensureKey() {
        if (keyReady) return
        synchronized(this) {
            if (!keyReady) {
                val alias = "!!DefaultGuardKeyMustNotDelete!!"
                val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                if (!ks.containsAlias(alias)) {
                    val kg = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    val spec = KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build()
                    kg.init(spec)
                    kg.generateKey()
                } else {
                    keyReady = true
                }
            }
        }
    }

    suspend fun awaitCipher() = ListHelper.p0(store.keys)
}
