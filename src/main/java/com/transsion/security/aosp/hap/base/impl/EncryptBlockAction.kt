/*
 * Encrypts a slice of input with a keystore secret key and a given IV, placing the ciphertext in
 * the shared holder that the caller reads afterward; a non-secret key entry makes the cast throw.
 */
package com.transsion.security.aosp.hap.base.impl

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlin.jvm.internal.Ref

private class EncryptBlockAction(
    private val cipher: Cipher,
    private val keyEntry: KeyStore.Entry,
    private val text: Ref.ObjectRef<ByteArray>
) : (ByteArray, Int, Int, ByteArray) -> Unit {
    override fun invoke(inb: ByteArray, offset: Int, len: Int, iv: ByteArray) {
        cipher.init(Cipher.ENCRYPT_MODE, (keyEntry as KeyStore.SecretKeyEntry).secretKey, IvParameterSpec(iv))
        text.element = cipher.doFinal(inb, offset, len)
    }

}
