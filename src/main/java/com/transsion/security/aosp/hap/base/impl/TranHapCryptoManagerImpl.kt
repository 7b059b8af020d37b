/*
 * Creates and uses keys in the platform keystore while keeping a separate alias store in step with
 * it. Construction first drops stored aliases that the keystore lacks. generateKey builds a key
 * whose parameters follow the type's algorithm and records that type, and cryptWithKey later reads
 * the type back to choose between secret-key and private-key handling. Every public operation
 * starts with the authorization check and opens a fresh keystore instance loaded with no
 * parameters, and suspend alias-store calls are bridged with runBlocking.
 */
package com.transsion.security.aosp.hap.base.impl

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.KeyGenerator
import kotlinx.coroutines.runBlocking
import unnamed.AliasStore
import unnamed.Asn1Helper
import unnamed.AuthGate
import unnamed.CipherHelper
import unnamed.CryptoManager
import unnamed.KeyAlgorithm
import unnamed.KeyInfoStore
import unnamed.KeyTypeInfo
import unnamed.KeyUsageDelegate

class TranHapCryptoManagerImpl(
    context: Context,
    private val authStatus: AuthGate,
    private val usageDelegate: KeyUsageDelegate,
    private val mStore: AliasStore,
    private val keyInfoPersistWorker: KeyInfoStore,
    private val asn1Helper: Asn1Helper
) : CryptoManager {
    private val tag = "TranHapCryptoManagerImpl"
    private var initialized = true

    /**
     * Runs the repair before any method can be called, so callers start with an alias store that
     * holds no names the keystore lacks, unless the repair failed and was only logged.
     */
    init {
        compareAndRepairAlias()
    }

    /**
     * Authorization and alias binding both happen before the existence check, so a call for an
     * already stored alias still performs them and then returns without creating a key or saving a
     * type.
     */
    override fun generateKey(alias: String, type: Int) {

        authStatus.checkAuthorized()
        usageDelegate.bindAliases(alias)
        if (runBlocking { getAliasStore().getAliases().contains(alias) }) return
        // An algorithm matching none of the branches creates no key, yet the type is still saved
        // at the end.
        val algorithm = KeyTypeInfo.of(type).algorithm()

        if (algorithm == KeyAlgorithm.aesCbc()) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                TranConstantsTmp.getKeyStoreProvider()
            ).apply {
                // Randomized encryption is switched off so that callers may supply their own IV at
                // encryption time, as the block actions do with IvParameterSpec.
                init(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(KeyTypeInfo.of(type).keySize())
                        .build()
                )
            }.generateKey()
        } else if (algorithm == KeyAlgorithm.aesGcm()) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                TranConstantsTmp.getKeyStoreProvider()
            ).apply {
                // GCM takes no padding, and like the CBC branch it lets callers pass their own IV,
                // here used with a 128-bit tag by the GCM actions.
                init(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(KeyTypeInfo.of(type).keySize())
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
            }.generateKey()
        } else if (algorithm == KeyAlgorithm.rsaOaepSha1()) {
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                TranConstantsTmp.getKeyStoreProvider()
            ).apply {
                // The wrap-key purpose exists only from API 28, so on API 26, for example, the
                // purposes are encrypt and decrypt only.
                initialize(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) KeyProperties.PURPOSE_WRAP_KEY else 0
                    )
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setDigests(KeyProperties.DIGEST_SHA1)
                        .setKeySize(KeyTypeInfo.of(type).keySize())
                        .build()
                )
            }.genKeyPair()
        } else if (algorithm == KeyAlgorithm.rsaOaepSha256()) {
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                TranConstantsTmp.getKeyStoreProvider()
            ).apply {
                // Unlike the SHA-1 branch, this one also declares ECB block mode alongside OAEP
                // padding with a SHA-256 digest.
                initialize(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) KeyProperties.PURPOSE_WRAP_KEY else 0
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setKeySize(KeyTypeInfo.of(type).keySize())
                        .build()
                )
            }.genKeyPair()
        } else if (algorithm == KeyAlgorithm.hmacSha256()) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
                TranConstantsTmp.getKeyStoreProvider()
            ).apply {
                // The HMAC key gets only the sign purpose, with its size taken from the type.
                init(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN
                    )
                        .setKeySize(KeyTypeInfo.of(type).keySize())
                        .build()
                )
            }.generateKey()
        } else if (algorithm == KeyAlgorithm.ec()) {
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                TranConstantsTmp.getKeyStoreProvider()
            )
                .apply {
                    // EC keys are made for signing and verifying with a SHA-256 digest; the key
                    // size comes from the type.
                    initialize(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                        )
                            .setKeySize(KeyTypeInfo.of(type).keySize())
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build()
                    )
                }.genKeyPair()
        }
        // Recording the type is what lets cryptWithKey pick a branch later; without it, that
        // method returns null for the alias.
        keyInfoPersistWorker.saveKeyType(getAliasStore(), alias, type)
    }

    @SuppressLint("MissingPermission")
    override fun cryptWithKey(alias: String, input: ByteArray): ByteArray? {
        authStatus.checkAuthorized()
        val ks = KeyStore.getInstance(TranConstantsTmp.getKeyStoreProvider()).apply {
            load(null)
        }
        val keyEntry = ks.getEntry(alias, null) ?: return null
        val info = keyInfoPersistWorker.getKeyType(getAliasStore(), alias) ?: return null
        when (KeyTypeInfo.of(info).algorithm()) {
            // A recorded HMAC type and an algorithm equal to the literal "AES" both go to the
            // secret-key helper; other algorithm values fall through to null.
            KeyAlgorithm.hmacSha256(), "AES" -> {
                if (keyEntry is KeyStore.SecretKeyEntry) {
                    return CipherHelper.withSecretKey(keyEntry.secretKey, input)
                }
            }

            KeyAlgorithm.ec() -> {
                if (keyEntry is KeyStore.PrivateKeyEntry) {
                    return CipherHelper.withPrivateKey(keyEntry.privateKey, input)
                }
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    override fun exportPublicKey(alias: String): ByteArray? {
        authStatus.checkAuthorized()
        val ks = KeyStore.getInstance(TranConstantsTmp.getKeyStoreProvider()).apply {
            load(null)
        }
        return when (val entry = ks.getEntry(alias, null)) {
            is KeyStore.TrustedCertificateEntry -> entry.trustedCertificate.publicKey.encoded
            is KeyStore.PrivateKeyEntry -> entry.certificate.encoded
            else -> null
        }
    }

    @SuppressLint("MissingPermission")
    override fun aliases(): List<String> {
        authStatus.checkAuthorized()
        return runBlocking { getAliasStore().getAliases() }
    }

    /**
     * Removes every alias recorded in the HAP store that the platform keystore
     * no longer contains, logging each mismatch.
     */
    private fun compareAndRepairAlias() {
        // Any exception from loading the keystore or from the alias store is logged and swallowed,
        // so construction still succeeds.
        try {
            val ks = KeyStore.getInstance(TranConstantsTmp.getKeyStoreProvider()).apply {
                load(null)
            }
            // This blocks the constructing thread until the alias store has been read and pruned.
            runBlocking {
                getAliasStore().getAliases().forEach { alias ->
                    if (!ks.containsAlias(alias)) {
                        // removeCKey runs the authorization check too, so if that check throws,
                        // the loop stops and the exception reaches the catch below.
                        removeCKey(alias)
                        Log.e(tag,"something went wrong!!: Hap alias ${getAliasStore().getAliases()} exist, but not platform ${listOf(ks.aliases())}!")
                    }
                }
            }
        }catch (e: Exception) {
            Log.e(tag,"Keystore not worked rarely: ${e.message}")
        }
    }


    /**
     * Returns the store passed to the constructor; the isAliasStored extension and the key-type
     * save and lookup both reach it through here.
     */
    fun getAliasStore() : AliasStore {
        return mStore
    }

    /**
     * Removes only the alias-store record; the keystore entry itself is not touched.
     */
    private fun removeCKey(alias: String) {
        authStatus.checkAuthorized()
        runBlocking {
            getAliasStore().removeAlias(alias)
        }
    }
}
