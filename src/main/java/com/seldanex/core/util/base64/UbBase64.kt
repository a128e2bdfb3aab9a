/*
 * A base64 block keyed by this interface. The String encode hands the text's UTF-8 bytes to the
 * byte encode, and UbRsaEncoderImpl calls decode with isRSA true for public keys.
 */
package com.seldanex.core.util.base64

import com.seldanex.core.block.UbBlock

interface UbBase64 : UbBlock {
    override val type: Class<UbBase64>
        get() = UbBase64::class.java

    fun encode(bytes: ByteArray): ByteArray

    /**
     * Encodes the UTF-8 bytes of the text.
     */
    fun encode(str: String): ByteArray = encode(str.toByteArray(Charsets.UTF_8))

    fun decode(str: String, isRSA: Boolean): ByteArray
}
