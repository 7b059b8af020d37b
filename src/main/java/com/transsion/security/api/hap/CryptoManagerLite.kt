/*
 * Exposes ICryptoManager as a process-wide instance obtained through the companion's
 * SingletonHolder, given a Context and a rethrow flag. The constructor builds one
 * HapCryptoManagerImpl backed by a PreferenceStore file named CryptoStoreLite.hap and a key-info
 * persistence worker. It wraps that manager in LoggingHapManager together with the
 * rethrowExceptions value. Every interface method forwards its arguments unchanged to that wrapper
 * and returns its result.
 */
package com.transsion.security.api.hap

import android.content.Context
import com.transsion.security.aosp.hap.base.impl.HapCryptoManagerImpl
import com.transsion.security.aosp.hap.base.impl.LoggingHapManager
import hyperion.auth.impl.TranKeyInfoPersistWorkerLite as AuthStoreImpl
import hyperion.hap.ICryptoManager
import hyperion.interstore.impl.PreferenceStore
import app.media.codec.DefaultCodecSelector
import app.media.codec.MediaCodecFactory
import app.lazy.SingletonHolder

class CryptoManagerLite(
    context: Context,
    rethrowExceptions: Boolean,
) :
    ICryptoManager {
    /**
     * The constructor reference lets SingletonHolder build the instance from its Context and
     * Boolean arguments; how it caches the instance is defined there.
     */
    companion object : SingletonHolder<CryptoManagerLite, Context, Boolean>(::CryptoManagerLite)

    /**
     * Every interface call goes through this wrapper; the constructor keeps no other reference to
     * hapManager.
     */
    private val delegate: LoggingHapManager

    init {
        val hapManager = HapCryptoManagerImpl(
            context = context,
            keyConfig = DefaultCodecSelector(),
            mediaCodecFactory = MediaCodecFactory(),
            interStore = PreferenceStore(context, "CryptoStoreLite.hap"),
            authStore = AuthStoreImpl()
        )
        delegate = LoggingHapManager(context, hapManager, rethrowExceptions)
    }

    override fun aliases(): List<String>? = delegate.aliases()

    override fun decrypt(alias: String?, data: ByteArray?): ByteArray? = delegate.decrypt(alias, data)

    override fun encrypt(alias: String?, data: ByteArray?): ByteArray? = delegate.encrypt(alias, data)

    override fun exportKey(alias: String?): ByteArray? = delegate.exportKey(alias)

    override fun generateKey(alias: String, alg: Int) = delegate.generateKey(alias, alg)

    override fun getImportKeyAAD(alg: Int): ByteArray? = delegate.getImportKeyAAD(alg)

    override fun importKey(
        alias: String,
        flags: Int,
        alg: String,
        key: ByteArray,
        aad: ByteArray,
        extra: ByteArray,
        tag: ByteArray,
        authToken: ByteArray
    ) = delegate.importKey(alias, flags, alg, key, aad, extra, tag, authToken)

    override fun removeKey(alias: String) = delegate.removeKey(alias)

    override fun sign(alias: String?, data: ByteArray?): ByteArray? = delegate.sign(alias, data)

    override fun updateKey(alias: String, flags: Int) = delegate.updateKey(alias, flags)

    override fun verify(alias: String?, data: ByteArray?, sign: ByteArray?): Boolean = delegate.verify(alias, data, sign)
}
