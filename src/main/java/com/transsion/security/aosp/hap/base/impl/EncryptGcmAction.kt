/*
 * Encrypts a GCM slice with a keystore secret key and a given IV while authenticating the
 * associated data; the 128-bit tag is appended, so 20 input bytes become 36 in the shared holder.
 */
package com.transsion.security.aosp.hap.base.impl

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.jvm.internal.Ref

private class EncryptGcmAction(
    private val cipher: Cipher,
    private val keyEntry: KeyStore.Entry,
    private val text: Ref.ObjectRef<ByteArray>
) : (ByteArray, Int, Int, ByteArray, ByteArray) -> Unit {
    override fun invoke(inb: ByteArray, offset: Int, len: Int, aad: ByteArray, iv: ByteArray) {
        cipher.init(Cipher.ENCRYPT_MODE, (keyEntry as KeyStore.SecretKeyEntry).secretKey,
            GCMParameterSpec(128, iv)
        )
        cipher.updateAAD(aad)
        text.element = cipher.doFinal(inb, offset, len)
    }

}
