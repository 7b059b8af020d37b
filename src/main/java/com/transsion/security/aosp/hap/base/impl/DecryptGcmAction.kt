/*
 * Decrypts a GCM slice with a keystore secret key, a given IV, a 128-bit tag and associated data,
 * putting the plaintext in the shared holder; mismatched data or tag makes doFinal throw, leaving
 * the holder unchanged.
 */
package com.transsion.security.aosp.hap.base.impl

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.jvm.internal.Ref

private class DecryptGcmAction(
    private val cipher: Cipher,
    private val keyEntry: KeyStore.Entry,
    private val text: Ref.ObjectRef<ByteArray>
) : (ByteArray, Int, Int, ByteArray, ByteArray) -> Unit {
    override fun invoke(inb: ByteArray, offset: Int, len: Int, aad: ByteArray, iv: ByteArray) {
        cipher.init(Cipher.DECRYPT_MODE, (keyEntry as KeyStore.SecretKeyEntry).secretKey,
            GCMParameterSpec(128, iv)
        )
        cipher.updateAAD(aad)
        text.element = cipher.doFinal(inb, offset, len)
    }

}
