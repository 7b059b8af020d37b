package keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyPairGenerator

/** Makes sure the app's RSA key pair exists before values are encrypted or decrypted with it. */
class KeyStoreHelper private constructor() {

    companion object {
        @JvmStatic
        val instance: KeyStoreHelper by lazy { KeyStoreHelper() }
    }

    /** True once the key pair is there (created now if missing); false when the key store fails. */
    fun ensureKeyPair(): Boolean = synchronized(KeyStoreProvider::class.java) {
        try {
            if (KeyStoreProvider.load().containsAlias(KeyStoreProvider.ALIAS)) return@synchronized true
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KeyStoreProvider.storeType())
            generator.initialize(
                KeyGenParameterSpec.Builder(
                    KeyStoreProvider.ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
            generator.generateKeyPair()
            true
        } catch (e: Exception) {
            Log.e("KeyStoreHelper", "key pair unavailable", e)
            false
        }
    }
}
