package upgrade

/**
 * Where the upgrade check finds the RSA public key it encrypts the update time with (an asset
 * holding the Base64 of the X.509 key), and the bytes that join the encrypted blocks when the
 * text is longer than one RSA block.
 */
object RsaConfig {
    const val keyFileName = "upgrade_rsa_public_key"

    @JvmField
    val chunkSeparator: ByteArray = "|".toByteArray(Charsets.UTF_8)
}
