package upgrade

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts a value for the upgrade server with the RSA public key bundled in the assets of the
 * app [encrypt] is given (see [RsaConfig]); only the server holds the private key.
 */
object UpgradeCrypto {

    /**
     * The Base64 of [value] encrypted with the key of [packageName]'s assets (RSA, PKCS#1 v1.5, one
     * block: the value must fit in 245 bytes). "" when the key can't be read or the value is too
     * long, so the caller stores nothing.
     */
    @JvmStatic
    fun encrypt(value: String, packageName: String): String {
        return try {
            val app = androidx.work.CommonHelpers.a ?: return ""
            val assets = app.createPackageContext(packageName, 0).assets
            val keyText = assets.open(RsaConfig.keyFileName).bufferedReader().use { reader ->
                reader.readLines().joinToString("")
            }
            val data = value.toByteArray(Charsets.UTF_8)
            if (data.size > 245) return ""
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(keyText, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }
}
