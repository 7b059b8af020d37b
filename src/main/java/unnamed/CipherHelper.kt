package unnamed

import java.security.PrivateKey
import java.security.Signature
import javax.crypto.Mac
import javax.crypto.SecretKey

/** One-shot use of a keystore key on some bytes: an HMAC with a secret key, an ECDSA signature with a private key. */
object CipherHelper {
    @JvmStatic
    fun withSecretKey(key: SecretKey, input: ByteArray): ByteArray {
        val mac = Mac.getInstance(KeyAlgorithm.hmacSha256())
        mac.init(key)
        return mac.doFinal(input)
    }

    @JvmStatic
    fun withPrivateKey(key: PrivateKey, input: ByteArray): ByteArray {
        val signature = Signature.getInstance(KeyAlgorithm.ec())
        signature.initSign(key)
        signature.update(input)
        return signature.sign()
    }
}
