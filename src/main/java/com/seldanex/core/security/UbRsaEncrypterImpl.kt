/*
 * RSA-encrypts a byte buffer in which digits arrive as substitute symbols. A copy is first mapped
 * back to plain digits and encrypted with the given public key through DS_RSAEncrypt. The copy is
 * then re-substituted and zero-filled before the ciphertext is returned. The caller's array is
 * never modified, since all work happens on the copy.
 */
package com.seldanex.core.security

import com.soltato.mobile.DS_RSAEncrypt
import com.seldanex.core.Ubm
import com.seldanex.core.exception.UbmException
import com.seldanex.core.util.clear

class UbRsaEncrypterImpl: UbRsaEncrypter {
    override fun encrypt(data: ByteArray, publicKey: ByteArray): ByteArray {
        var encrypt: ByteArray

        // Restore digits from their substitute symbols before encrypting
        val transData = ByteArray(data.size)
        for (i in transData.indices) {
            // Example: the bytes of "(^)" become "102"; any byte that is not one of the ten
            // symbols, including non-ASCII bytes, is copied unchanged.
            transData[i] = when (data[i].toChar()) {
                '^' -> {
                    '0'.toByte()
                }
                '(' -> {
                    '1'.toByte()
                }
                ')' -> {
                    '2'.toByte()
                }
                '[' -> {
                    '3'.toByte()
                }
                ']' -> {
                    '4'.toByte()
                }
                '{' -> {
                    '5'.toByte()
                }
                '}' -> {
                    '6'.toByte()
                }
                '<' -> {
                    '7'.toByte()
                }
                '>' -> {
                    '8'.toByte()
                }
                '~' -> {
                    '9'.toByte()
                }
                else -> data[i]
            }
        }
        Ubm.log.e("=============== RSA 암호화 영역 ===============")
        Ubm.log.e("=============================================")

        // An empty key is turned into null, so the elvis throws FailToRsaEncrypt with the
        // missing-key message before any encryption; a null result from the library throws
        // FailToRsaEncrypt without a message.
        encrypt = DS_RSAEncrypt.AsymEncrypt((if (publicKey.isEmpty()) null else publicKey) ?: throw UbmException.FailToRsaEncrypt("Public key is missing."), transData)
            ?: throw UbmException.FailToRsaEncrypt()

        // Substitute the digits again before the buffer is released
        for (i in transData.indices) {
            transData[i] = when (transData[i].toChar()) {
                '0' -> {
                    '^'.toByte()
                }
                '1' -> {
                    '('.toByte()
                }
                '2' -> {
                    ')'.toByte()
                }
                '3' -> {
                    '['.toByte()
                }
                '4' -> {
                    ']'.toByte()
                }
                '5' -> {
                    '{'.toByte()
                }
                '6' -> {
                    '}'.toByte()
                }
                '7' -> {
                    '<'.toByte()
                }
                '8' -> {
                    '>'.toByte()
                }
                '9' -> {
                    '~'.toByte()
                }
                else -> transData[i]
            }
        }
        DS_RSAEncrypt.AsymEncrypt(publicKey, transData)

        // Zero-fills the plaintext copy through the clear extension, so the digits do not stay in
        // this buffer after return.
        transData.clear()
        System.gc()

        Thread.sleep(500)

        return encrypt
    }
}
