package com.seldanex.feature.base.util.rsablock

import com.seldanex.core.block.UbBlock

import com.seldanex.feature.base.security.decodeString
import com.seldanex.feature.ui.dialog.UbDialogFactory

@JvmField
val KEY_RSA_FORMATS = UbDialogFactory.decodeString("")
@JvmField
val KEY_RSA_FORMAT =  decodeString("")
@JvmField
val KEY_RSA_PUBLIC_KEY = UbDialogFactory.decodeString("")

/**
 * RSA for the page: encrypts data under a Base64 public key and gives the result in Base64.
 */
interface UbRsaEncoder : UbBlock {
    override val type: Class<UbRsaEncoder>
        get() = UbRsaEncoder::class.java

    fun encode(data: ByteArray, publicKey: String): String
}
