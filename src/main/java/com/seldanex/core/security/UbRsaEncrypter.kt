/*
 * A block that encrypts bytes with a raw public key; type keys it by this interface.
 */
package com.seldanex.core.security

import com.seldanex.core.block.UbBlock

interface UbRsaEncrypter : UbBlock {
    override val type: Class<UbRsaEncrypter>
        get() = UbRsaEncrypter::class.java

    fun encrypt(data: ByteArray, publicKey: ByteArray): ByteArray
}
