package com.cloud.hisavana.sdk

import keystore.KeyStoreProvider
import java.security.PrivateKey
import javax.crypto.Cipher

/** RSA encryption with the app's key pair (KeyStoreHelper.ensureKeyPair must have made it). */
class RsaCrypter {

    /** The UTF-8 bytes of [value] ("" for null) encrypted with the public key. */
    fun encrypt(value: String?): ByteArray {
        val publicKey = KeyStoreProvider.load().getCertificate(KeyStoreProvider.ALIAS).publicKey
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return cipher.doFinal((value ?: "").toByteArray(Charsets.UTF_8))
    }

    /** [data] decrypted with the private key. */
    fun decrypt(data: ByteArray): ByteArray {
        val privateKey = KeyStoreProvider.load().getKey(KeyStoreProvider.ALIAS, null) as PrivateKey
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(data)
    }

    private companion object {
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
