package unnamed

/**
 * The algorithm and key size of a hap key type code: 1020 AES/CBC and 1021 AES/GCM (256),
 * 1030 and 1031 RSA-OAEP with SHA-1 and SHA-256 (2048), 1050 HMAC-SHA256 (256), 1060 RSA
 * signing (2048), 1061 ECDSA signing (256); any other code is "unknown" with size 0.
 */
class KeyTypeInfo private constructor(private val algorithm: String, private val keySize: Int) {

    fun algorithm(): String = algorithm

    fun keySize(): Int = keySize

    companion object {
        @JvmStatic
        fun of(type: Int): KeyTypeInfo = when (type) {
            1020 -> KeyTypeInfo(KeyAlgorithm.aesCbc(), 256)
            1021 -> KeyTypeInfo(KeyAlgorithm.aesGcm(), 256)
            1030 -> KeyTypeInfo(KeyAlgorithm.rsaOaepSha1(), 2048)
            1031 -> KeyTypeInfo(KeyAlgorithm.rsaOaepSha256(), 2048)
            1050 -> KeyTypeInfo(KeyAlgorithm.hmacSha256(), 256)
            1060 -> KeyTypeInfo(KeyAlgorithm.rsa(), 2048)
            1061 -> KeyTypeInfo(KeyAlgorithm.ec(), 256)
            else -> KeyTypeInfo("unknown", 0)
        }
    }
}
