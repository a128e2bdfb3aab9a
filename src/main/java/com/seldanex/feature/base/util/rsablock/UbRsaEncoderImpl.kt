/*
 * Base64-decodes the public key and encrypts with the registered encrypter block. It returns the
 * ciphertext base64-encoded as a UTF-8 string.
 */
package com.seldanex.feature.base.util.rsablock

import com.seldanex.core.Ubm
import com.seldanex.core.security.UbRsaEncrypter

class UbRsaEncoderImpl : UbRsaEncoder {
    override fun encode(data: ByteArray, publicKey: String): String {
        val encrypted = Ubm.getBlock(UbRsaEncrypter::class.java).encrypt(data, Ubm.base64.decode(publicKey, true))
        return String(Ubm.base64.encode(encrypted), Charsets.UTF_8)
    }
}
