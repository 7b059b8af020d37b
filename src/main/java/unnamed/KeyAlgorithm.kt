/*
 * Supplies the standard Java crypto names for Cipher, Mac and Signature lookups. KeyTypeInfo pairs
 * each name with a key type code and key size.
 */
package unnamed

/** The algorithm names of the hap key types. */
object KeyAlgorithm {
    /**
     * CBC and GCM both need an IV supplied when the cipher is set up.
     */
    @JvmStatic fun aesCbc(): String = "AES/CBC/PKCS7Padding"

    @JvmStatic fun aesGcm(): String = "AES/GCM/NoPadding"

    @JvmStatic fun rsaOaepSha1(): String = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"

    @JvmStatic fun rsaOaepSha256(): String = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"

    @JvmStatic fun hmacSha256(): String = "HmacSHA256"

    @JvmStatic fun rsa(): String = "SHA256withRSA"

    @JvmStatic fun ec(): String = "SHA256withECDSA"
}
