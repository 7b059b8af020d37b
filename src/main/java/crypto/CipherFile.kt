package crypto

import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps a text file encrypted with AES/CBC under a given key (16, 24 or 32 bytes): the file holds a
 * fresh 16-byte IV followed by the cipher text of the UTF-8 content. Errors (bad key, damaged file)
 * are thrown to the caller.
 */
object CipherFile {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    @JvmStatic
    fun write(file: File, content: String, key: ByteArray) {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        file.parentFile?.mkdirs()
        file.writeBytes(iv + encrypted)
    }

    /** The file's text, or null when the file does not exist. */
    @JvmStatic
    fun read(file: File, key: ByteArray): String? {
        if (!file.exists()) return null
        val bytes = file.readBytes()
        require(bytes.size > IV_SIZE) { "encrypted file too short: ${bytes.size}" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }
}
