/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS7, using the secret key under the alias that
 * EncryptedStore.ensureKey creates and one IV fixed in this object. Both directions reload the
 * keystore on every call. When the alias holds no secret key entry, they pass the data through
 * unchanged, so the key must exist before encrypting for the output to be ciphertext. Null input
 * returns null.
 */
package com.transsion.security.aosp.hap.base.interstore

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

object KeystoreAes {
    /**
     * The same IV serves every call, so decrypt matches encrypt without storing an IV beside the
     * data.
     */
    private val iv = IvParameterSpec(
        byteArrayOf(
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38,
            0x2E,
            0x38
        )
    )

    /**
     * Encrypt [raw] with AES/CBC using Keystore.
     */
    fun encrypt(raw: ByteArray?): ByteArray? {
        val data = raw ?: return null
        val alias = "!!DefaultGuardKeyMustNotDelete!!"
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val entry = ks.getEntry(alias, null) as? KeyStore.SecretKeyEntry ?: return data
        synchronized(this) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, entry.secretKey, iv)
            return cipher.doFinal(data)
        }
    }

    /**
     * Decrypt [enc] with AES/CBC using Keystore.
     */
    fun decrypt(enc: ByteArray?): ByteArray? {
        val data = enc ?: return null
        val alias = "!!DefaultGuardKeyMustNotDelete!!"
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val entry = ks.getEntry(alias, null) as? KeyStore.SecretKeyEntry ?: return data
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, entry.secretKey, iv)
        return cipher.doFinal(data)
    }
}
