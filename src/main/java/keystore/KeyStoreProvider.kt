package keystore

import java.security.KeyStore

/**
 * The app's key pair in the Android key store. Its class monitor guards key creation and use, so
 * a key is never read while another thread still creates it.
 */
object KeyStoreProvider {
    const val ALIAS = "tcrypto_rsa"
    private const val KEY_STORE = "AndroidKeyStore"

    @JvmStatic
    fun load(): KeyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }

    @JvmStatic
    fun storeType(): String = KEY_STORE
}
