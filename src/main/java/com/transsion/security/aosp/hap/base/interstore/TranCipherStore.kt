/*
 * Wraps an AliasStore so that string and byte values go through CryptoCodec encryption before they
 * reach plainStore, and through its decryption when loaded. Key listing and removal go straight to
 * plainStore. ensureKeystoreKey looks for the alias from StoreConfig.keyAlias in the keystore of
 * TranConstantsTmp.keyStoreProvider and generates an AES key there when the alias is absent. The
 * constructor tries this once and only logs on failure, and both save methods call it again before
 * encrypting.
 */
package com.transsion.security.aosp.hap.base.interstore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import java.security.KeyStore
import javax.crypto.KeyGenerator
import unnamed.AliasStore
import com.transsion.security.aosp.hap.base.interstore.KeystoreAes as CryptoCodec
import unnamed.StoreConfig

/**
 * Store wrapper that encrypts values with a key held in the keystore
 * before handing them to the underlying store, and decrypts them on load.
 */
class TranCipherStore(
    /** underlying store that holds the encrypted bytes */
    private val plainStore: AliasStore
) : AliasStore {

    /**
     * Volatile so that the unlocked first check in ensureKeystoreKey sees a true written by
     * another thread inside the synchronized block.
     */
    @Volatile
    private var keyReady = false

    init {
        try {
            ensureKeystoreKey()
        } catch (e: Exception) {
            // Construction never throws on a keystore error; listKeys and removeKey still work,
            // and each later save repeats the key setup.
            Log.e("TranCipherStore", "Keystore not worked rarely: " + e.message)
        }
    }

    override suspend fun listKeys(): List<String> =
        plainStore.listKeys()

    override suspend fun loadBytes(key: String): ByteArray? {
        val cipher = plainStore.loadBytes(key)
        // Whatever plainStore returns, including null for a missing key, is handed to decrypt
        // unchanged, and its result is returned as is.
        return CryptoCodec.decrypt(cipher)
    }

    override suspend fun saveBytes(key: String, bytes: ByteArray) {
        ensureKeystoreKey()
        // When encrypt returns null nothing is written, so any earlier value under key stays in
        // plainStore and the caller is not told.
        val encrypted = CryptoCodec.encrypt(bytes) ?: return
        plainStore.saveBytes(key, encrypted)
    }

    override suspend fun loadString(key: String): String? {
        val cipher = plainStore.loadBytes(key)
        // Strings are kept as encrypted UTF-8 bytes through plainStore.saveBytes and loadBytes,
        // the same format as saveBytes uses; a null from decrypt returns null before decoding.
        val plain = CryptoCodec.decrypt(cipher) ?: return null
        return String(plain, Charsets.UTF_8)
    }

    override suspend fun removeKey(key: String) {
        plainStore.removeKey(key)
    }

    override suspend fun saveString(key: String, value: String) {
        ensureKeystoreKey()
        val bytes = value.toByteArray(Charsets.UTF_8)
        val encrypted = CryptoCodec.encrypt(bytes) ?: return
        plainStore.saveBytes(key, encrypted)
    }

    /** Ensure the keystore key exists (AES-256-CBC). */
    fun ensureKeystoreKey() {
        if (keyReady) return
        synchronized(this) {
            // Checked again under the lock because another thread may have finished setup between
            // the first check and taking the monitor.
            if (keyReady) return
            val ks = KeyStore.getInstance(TranConstantsTmp.keyStoreProvider).apply { load(null) }
            val alias = StoreConfig.keyAlias()
            // An existing key under the alias is reused, so values encrypted earlier can still be
            // decrypted.
            if (ks.containsAlias(alias)) {
                keyReady = true; return
            }
            val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, TranConstantsTmp.keyStoreProvider)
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
        }
    }
}
