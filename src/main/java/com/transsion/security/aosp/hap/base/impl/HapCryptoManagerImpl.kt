/*
 * Implements ICryptoManager on the Android keystore: keys are created, imported, removed and used
 * by alias, while authStore records in interStore which algorithm id each alias was made for. Each
 * operation opens "AndroidKeyStore" afresh, fetches the entry, then maps the saved algorithm id to
 * a cipher name through AlgoCatalog; a missing entry or saved id gives null or false. Symmetric
 * calls carry their IV, and for GCM also the AAD, packed at the end of the input array, which
 * splitCbcInput and splitGcmInput take apart. Helpers such as loadAliases run inside runBlocking,
 * so these calls block the calling thread. generateKey and importKey save the key type that
 * encrypt, decrypt, sign and verify read back.
 */
package com.transsion.security.aosp.hap.base.impl

import app.security.errors.AlgoCatalog
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import android.util.Log
import app.media.codec.DefaultCodecSelector as CodecSelector
import app.media.codec.MediaCodecFactory
import hyperion.auth.impl.TranKeyInfoPersistWorkerLite as AuthStoreImpl
import hyperion.hap.ICryptoManager
import hyperion.interstore.impl.PreferenceStore
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking

/*
  * ICryptoManager for the hap sdk, backed by the Android keystore;
  * the algorithm of each alias is kept in authStore.
  * */


class HapCryptoManagerImpl(
    context: Context,
    val keyConfig: CodecSelector,
    mediaCodecFactory: MediaCodecFactory,
    val interStore: PreferenceStore,
    val authStore: AuthStoreImpl
) : ICryptoManager {


    /**
     * Runs once per instance: it loads the keystore and runs compareAndRepairAlias against it,
     * blocking until that finishes.
     */
    init {

        // Any exception from the keystore or the repair is only logged, so construction still
        // succeeds and later calls open the keystore on their own.
        try {
            // load(null) must be called before an AndroidKeyStore instance can be queried; it
            // reads no stream and takes no password. Every method below repeats this step.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                load(null)
            }

            runBlocking {
                compareAndRepairAlias(keyStore)
            }
        } catch (ex: Exception) {
            Log.e("TranHapCryptoManagerImpl", "${ex.message}Keystore not worked rarely: ")
        }
    }

    // CBC input layout: [data][16-byte IV]
    private fun splitCbcInput(input: ByteArray, block: (ByteArray, Int, Int, ByteArray) -> Unit) {
        // Layout is [data][16-byte IV]. The block gets the whole array with an offset and length,
        // so the data is not copied. For 48 input bytes, the data is bytes 0..31 and the IV is
        // bytes 32..47. Exactly 16 bytes gives an empty data slice.
        if (input.size < 16) {
            throw IllegalArgumentException("incorrect argument size!")
        }
        val iv = input.copyOfRange(input.size - 16, input.size)
        block(input, 0, input.size - 16, iv)
    }

    // GCM input layout: [data][aad][12-byte IV][aad size]
    private fun splitGcmInput(input: ByteArray, block: (ByteArray, Int, Int, ByteArray, ByteArray) -> Unit) {
        // At least 13 bytes are needed: 12 for the IV plus the trailing size byte.
        val lastIndex = input.size - 1
        if (lastIndex < 12) {
            throw IllegalArgumentException("incorrect argument size!")
        }
        // The last byte holds the AAD length, read as a signed byte.
        val aadSize = input[lastIndex]
        if (aadSize > Byte.MAX_VALUE || aadSize < Byte.MIN_VALUE) {
            throw IllegalArgumentException("incorrect size of aad[\${Byte.MIN_VALUE} - \${Byte.MAX_VALUE}")
        }
        // The IV fills the 12 bytes just before the size byte, and the AAD fills the aadSize bytes
        // before the IV. For 40 bytes ending in 4: the IV is bytes 27..38, dataSize is 23, the AAD
        // is bytes 23..26 and the data is bytes 0..22.
        val ivStart = input.size - 13
        val iv = input.copyOfRange(ivStart, lastIndex)
        val dataSize = ivStart - aadSize
        val aad = input.copyOfRange(dataSize, ivStart)
        // The IV and AAD are copies, but the data is passed as an offset and length into the
        // original array.
        block(input, 0, dataSize, aad, iv)
    }


    /**
     * Runs loadAliases on the calling thread and waits for its list.
     */
    override fun aliases(): List<String> = runBlocking { loadAliases() }

    /**
     * Removing first deletes the keystore entry and runs removeCKey for the alias. Only then is
     * generateKey asked to create the alias again with the new algoId.
     */
    override fun updateKey(alias: String, algoId: Int) {
        removeKey(alias)
        generateKey(alias, algoId)
    }

    override fun removeKey(alias: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        // The keystore entry is deleted before removeCKey runs for the same alias.
        keyStore.deleteEntry(alias)
        runBlocking { removeCKey(alias) }
    }

    override fun importKey(
        alias: String,
        algoId: Int,
        decryptKeyalias: String,
        encryptedTmpKey: ByteArray,
        encryptedKey: ByteArray,
        iv: ByteArray,
        aad: ByteArray,
        tag: ByteArray,
    ) {

        // When importKeyIfPresent reports true for the alias, nothing is imported and no key type
        // is saved.
        if (runBlocking { importKeyIfPresent(alias) }) return
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        // decryptKeyalias must name a private key entry. Its key unwraps the temporary AES key
        // below.
        val encKey = keyStore.getEntry(decryptKeyalias, null)
            ?: throw IllegalArgumentException("specified key not exist!!")
        if (encKey !is KeyStore.PrivateKeyEntry) {
            throw IllegalArgumentException("specified key type not correct!!")
        }

        val publicKey = encKey.certificate.publicKey

        // The temporary key is unwrapped through this class's decrypt, so decryptKeyalias also
        // needs a saved RSA OAEP key type. If decrypt returns null, SecretKeySpec throws
        // IllegalArgumentException.
        val key = SecretKeySpec(decrypt(decryptKeyalias, encryptedTmpKey), "AES")
        // The JCA GCM cipher expects the tag appended to the ciphertext, so the tag is copied
        // after encryptedKey. A 32-byte key and a 16-byte tag give a 48-byte array with the tag at
        // bytes 32..47.
        val keyMatrial = Arrays.copyOf(
            encryptedKey,
            encryptedKey.size + tag.size
        ).apply {
            System.arraycopy(
                tag,
                0,
                this,
                encryptedKey.size,
                tag.size
            )
        }
        // The AAD must be the same bytes that were authenticated when the key was wrapped. algoId
        // 1050 takes the second fixed blob; every other id takes the first.
        val decodeAAD = getImportKeyAAD(if (algoId == 1050) 2 else 1)
        // GCMParameterSpec(128, iv) means a 16-byte tag. A wrong key, IV, AAD or tag makes doFinal
        // throw instead of returning bytes.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(
                Cipher.DECRYPT_MODE,
                key,
                GCMParameterSpec(128, iv)
            )
            updateAAD(decodeAAD)
        }
        // The plaintext is the raw key. Its algorithm name is the catalog name when that name
        // contains "mac" in any case, and "AES" otherwise.
        val realKey = cipher.doFinal(keyMatrial).let { keyBytes ->
            val keyAlgo = AlgoCatalog.getAttribute(algoId).algo
            SecretKeySpec(
                keyBytes,
                if (keyAlgo.contains("mac", ignoreCase = true)) keyAlgo else "AES"
            )
        }

        // The imported key may use CBC or GCM, with PKCS7 or no padding, and may also sign.
        // Randomized encryption is off because encrypt passes the caller's IV in explicitly.
        keyStore.setEntry(
            alias,
            KeyStore.SecretKeyEntry(realKey),
            KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN).setBlockModes(
                "CBC",
                "GCM"
            ).setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_PKCS7,
                KeyProperties.ENCRYPTION_PADDING_NONE
            ).setRandomizedEncryptionRequired(false).build()
        )
        // The algorithm id is saved only after the keystore write succeeds, so later calls can
        // choose the cipher for this alias.
        authStore.saveKeyType(interStore, alias, algoId)
    }

    override fun exportKey(alias: String): ByteArray? {
        // A missing alias gives null. A trusted certificate yields its public key's encoding, and
        // a private key entry yields its whole certificate's encoding. A secret key entry yields
        // null, so symmetric keys are never exported here.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = keyStore.getEntry(alias, null) ?: return null
        return when (key) {
            is KeyStore.TrustedCertificateEntry -> key.trustedCertificate.publicKey.encoded
            is KeyStore.PrivateKeyEntry -> key.certificate.encoded
            else -> null
        }
    }


    override fun generateKey(alias: String, algoId: Int) {

        // When generateKeyIfMissing reports true, both generation and saving the key type are
        // skipped.
        if (runBlocking { generateKeyIfMissing(alias) }) return
        // The catalog's algo string picks the branch, and its size becomes the key size. An algo
        // that matches no branch generates nothing, but saveKeyType below still runs.
        val algo = AlgoCatalog.getAttribute(algoId).algo
        // the wrap-key purpose only exists from API 28 on
        val wrapPurpose = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) KeyProperties.PURPOSE_WRAP_KEY else 0
        when {
            // Randomized encryption is off so that encrypt can use the IV taken from the end of
            // the input rather than one chosen by the keystore.
            algo == "AES/CBC/PKCS7Padding" -> {
                KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setRandomizedEncryptionRequired(false)
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .build()
                    )
                    generateKey()
                }
            }

            // GCM keys take no padding. Their IV also comes from the caller's input, which needs
            // setRandomizedEncryptionRequired(false).
            algo == "AES/GCM/NoPadding" -> {
                KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .setRandomizedEncryptionRequired(false)
                            .build()
                    )
                    generateKey()
                }
            }

            // RSA pairs may also wrap keys on API 28 and later. This SHA-1 variant sets no block
            // mode, while the SHA-256 one below sets ECB.
            algo == "RSA/ECB/OAEPWithSHA-1AndMGF1Padding" -> {
                KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA,
                    "AndroidKeyStore"
                ).apply {
                    initialize(
                        KeyGenParameterSpec.Builder(
                            alias,
                            wrapPurpose or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                        )
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setDigests(KeyProperties.DIGEST_SHA1)
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .build()
                    )
                    genKeyPair()

                }
            }
            // The SHA-256 digest granted here must match the OAEP main digest that encrypt and
            // decrypt use for this algo.
            algo == "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" -> {
                KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA,
                    "AndroidKeyStore"
                ).apply {
                    initialize(
                        KeyGenParameterSpec.Builder(
                            alias,
                            wrapPurpose or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .build()
                    )
                    genKeyPair()
                }
            }

            // HMAC keys are limited to signing; sign and verify both recompute the MAC with them.
            algo == "HmacSHA256" -> {
                KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
                    "AndroidKeyStore"
                ).apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_SIGN
                        )
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .build()
                    )
                    generateKey()
                }
            }
            // The EC pair signs with its private key, and verify checks with the certificate's
            // public key.
            algo == "SHA256withECDSA" -> {
                KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC,
                    "AndroidKeyStore"
                ).apply {
                    initialize(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                        )
                            .setKeySize(AlgoCatalog.getAttribute(algoId).size)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build()
                    )
                    genKeyPair()
                }
            }
        }
        // Saved after generation so that encrypt, decrypt, sign and verify can map the alias back
        // to its algorithm.
        authStore.saveKeyType(interStore, alias, algoId)
    }

    /**
     * Returns fixed Base64-decoded AAD blobs for index 1 and index 2, and an empty array for any
     * other index. importKey relies on these bytes matching the ones authenticated at wrap time.
     */
    override fun getImportKeyAAD(index: Int): ByteArray = when (index) {
        1 -> Base64.decode(
            "MEcCAQMwQqELMQkCAQACAQECAQKiAwIBIKMEAgIBAKQIMQYCAQICASClBTEDAgEEpggxBgIBAQIB",
            Base64.DEFAULT
        )

        2 -> Base64.decode(
            "MCsCAQMwJqEOMQwCAQACAQECAQICAQOiBAICAICjBAICAQCnAgUAv4N3AgUA",
            Base64.DEFAULT
        )

        else -> byteArrayOf()
    }


    /**
     * Returns null when the alias or its saved type is missing, or when the entry kind and
     * algorithm match no branch below.
     */
    override fun encrypt(alias: String, input: ByteArray): ByteArray? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        val entry = keyStore.getEntry(alias, null) ?: return null
        val algo = authStore.getKeyType(interStore, alias)?.let {
            AlgoCatalog.getAttribute(it)
        } ?: return null
        when {
            entry is KeyStore.SecretKeyEntry -> {
                try {
                    // Secret keys handle only CBC and GCM. Any other name falls out of this when
                    // and reaches the final return null.
                    when (algo.algo) {
                        "AES/CBC/PKCS7Padding" -> {
                            val cipher = Cipher.getInstance(algo.algo)
                            var encrypted: ByteArray? = null
                            // The lambda runs synchronously inside splitCbcInput, so encrypted is
                            // set before it is returned.
                            splitCbcInput(input) { bytes, offset, length, iv ->
                                cipher.init(Cipher.ENCRYPT_MODE, entry.secretKey, IvParameterSpec(iv))
                                encrypted = cipher.doFinal(bytes, offset, length)
                            }
                            return encrypted
                        }
                        "AES/GCM/NoPadding" -> {
                            val cipher = Cipher.getInstance(algo.algo)
                            var encrypted: ByteArray? = null
                            // For GCM, doFinal returns the ciphertext with the 16-byte tag
                            // appended.
                            splitGcmInput(input) { bytes, offset, length, aad, iv ->
                                cipher.init(Cipher.ENCRYPT_MODE, entry.secretKey, GCMParameterSpec(128, iv))
                                cipher.updateAAD(aad)
                                encrypted = cipher.doFinal(bytes, offset, length)
                            }
                            return encrypted
                        }
                    }
                } catch (ex: ArrayIndexOutOfBoundsException) {
                    // Index errors from splitting or ciphering surface as
                    // IllegalArgumentException, the same type the split helpers throw for short
                    // input.
                    throw IllegalArgumentException("incorrect argument size!")
                }
            }
            entry is KeyStore.PrivateKeyEntry -> {
                when (algo.algo) {
                    "RSA/ECB/OAEPWithSHA-1AndMGF1Padding" -> {
                        // Encryption uses the public key from the entry's certificate, so the
                        // private key is not touched.
                        val publicKey = entry.certificate.publicKey
                        return Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                            .apply {
                                init(
                                    Cipher.ENCRYPT_MODE, publicKey,
                                    OAEPParameterSpec(
                                        "SHA-1",
                                        "MGF1",
                                        MGF1ParameterSpec.SHA1,
                                        PSource.PSpecified.DEFAULT
                                    )
                                )
                            }.doFinal(input)
                    }
                    "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" -> {
                        val publicKey = entry.certificate.publicKey
                        return Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                            .apply {
                                // Both OAEP variants keep MGF1 on SHA-1 and change only the main
                                // digest. decrypt uses the same pairing, so the two sides agree.
                                init(
                                    Cipher.ENCRYPT_MODE, publicKey,
                                    OAEPParameterSpec(
                                        "SHA-256",
                                        "MGF1",
                                        MGF1ParameterSpec.SHA1,
                                        PSource.PSpecified.DEFAULT
                                    )
                                )
                            }.doFinal(input)
                    }
                    else -> {
                        return null
                    }
                }
            }
        }
        return null
    }

    /**
     * Mirrors encrypt, with the same input layouts, lookups and null cases, but RSA uses the
     * private key.
     */
    override fun decrypt(alias: String, input: ByteArray): ByteArray? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        val entry = keyStore.getEntry(alias, null) ?: return null
        val algo = authStore.getKeyType(interStore, alias)?.let {
            AlgoCatalog.getAttribute(it)
        } ?: return null

        when {
            entry is KeyStore.SecretKeyEntry -> {
                try {
                    when (algo.algo) {
                        "AES/CBC/PKCS7Padding" -> {
                            val cipher = Cipher.getInstance(algo.algo)
                            var decrypted: ByteArray? = null
                            splitCbcInput(input) { bytes, offset, length, iv ->
                                cipher.init(Cipher.DECRYPT_MODE, entry.secretKey, IvParameterSpec(iv))
                                decrypted = cipher.doFinal(bytes, offset, length)
                            }
                            return decrypted
                        }
                        "AES/GCM/NoPadding" -> {
                            val cipher = Cipher.getInstance(algo.algo)
                            var decrypted: ByteArray? = null
                            // In GCM mode the data slice must end with the 16-byte tag. If
                            // authentication fails, doFinal throws, and that exception is not
                            // caught here.
                            splitGcmInput(input) { bytes, offset, length, aad, iv ->
                                cipher.init(Cipher.DECRYPT_MODE, entry.secretKey, GCMParameterSpec(128, iv))
                                cipher.updateAAD(aad)
                                decrypted = cipher.doFinal(bytes, offset, length)
                            }
                            return decrypted
                        }
                    }
                } catch (ex: ArrayIndexOutOfBoundsException) {
                    throw IllegalArgumentException("incorrect argument size!")
                }
            }
            entry is KeyStore.PrivateKeyEntry -> {
                when (algo.algo) {
                    "RSA/ECB/OAEPWithSHA-1AndMGF1Padding" -> {
                        // RSA decryption uses the private key, which is used only through the
                        // keystore entry.
                        val privateKey =   entry.privateKey
                        return Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                            .apply {
                                init(
                                    Cipher.DECRYPT_MODE, privateKey,
                                    OAEPParameterSpec(
                                        "SHA-1",
                                        "MGF1",
                                        MGF1ParameterSpec.SHA1,
                                        PSource.PSpecified.DEFAULT
                                    )
                                )
                            }.doFinal(input)
                    }
                    "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" -> {
                        val privateKey =    entry.privateKey
                        val blockMode = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                        return blockMode.apply {
                                init(
                                    Cipher.DECRYPT_MODE, privateKey,
                                    OAEPParameterSpec(
                                        "SHA-256",
                                        "MGF1",
                                        MGF1ParameterSpec.SHA1,
                                        PSource.PSpecified.DEFAULT
                                    )
                                )
                            }
                            .doFinal(input)
                    }
                    else -> {
                        return null
                    }
                }
            }
        }
        return null
    }

    override fun sign(alias: String, input: ByteArray): ByteArray? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        val entry = keyStore.getEntry(alias, null) ?: return null
        val algo = authStore.getKeyType(interStore, alias)?.let {
            AlgoCatalog.getAttribute(it)
        } ?: return null
        // The saved algo name picks the scheme, and the entry kind must fit it. "HmacSHA256" or
        // "AES" with a secret key gives an HMAC-SHA256 tag, and "SHA256withECDSA" with a private
        // key gives an ECDSA signature. Anything else gives null.
        return when {
            algo.algo == "HmacSHA256" || algo.algo == "AES" -> {
                when {
                    entry is KeyStore.SecretKeyEntry -> {
                        val secretKey = entry.secretKey
                        val macBlock = Mac.getInstance("HmacSHA256").apply {
                            init(secretKey)
                        }
                        macBlock.doFinal(input)
                    }
                    else -> null
                }
            }
            algo.algo == "SHA256withECDSA" -> {
                when {
                    entry is KeyStore.PrivateKeyEntry -> {
                        val privateKey = entry.privateKey
                        Signature.getInstance("SHA256withECDSA").apply {
                            initSign(privateKey)
                            update(input)
                        }.sign()
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    override fun verify(alias: String, input: ByteArray, signature: ByteArray): Boolean {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        val entry = keyStore.getEntry(alias, null) ?: return false
        val algo = authStore.getKeyType(interStore, alias)?.let {
            AlgoCatalog.getAttribute(it)
        } ?: return false
        // Unlike sign, this method does not accept the "AES" algo name; it yields false.
        when {
            algo.algo == "HmacSHA256" -> {
                return when {
                    entry is KeyStore.SecretKeyEntry -> {
                        val secretKey = entry.secretKey
                        val macBlock = Mac.getInstance("HmacSHA256").apply {
                            init(secretKey)
                        }
                        // The MAC is recomputed and compared byte for byte, so any difference in
                        // content or length returns false.
                        val s = macBlock.doFinal(input)
                        s.contentEquals(signature)
                    }
                    else -> false
                }
            }
            algo.algo == "SHA256withECDSA" -> {
                return when {
                    entry is KeyStore.PrivateKeyEntry -> {
                        // The public key comes from the entry's certificate and pairs with the
                        // private key that sign used.
                        val secretKey = entry.certificate.publicKey
                        Signature.getInstance("SHA256withECDSA").apply {
                            initVerify(secretKey)
                            update(input)
                        }.let {
                            it.verify(signature)
                        }
                    }
                    else -> false
                }

            }
            else -> return false
        }

    }

}
