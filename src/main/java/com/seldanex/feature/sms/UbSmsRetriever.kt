package com.seldanex.feature.sms

import com.seldanex.core.block.UbBlock

interface UbSmsRetriever : UbBlock {
    override val type: Class<UbSmsRetriever>
        get() = UbSmsRetriever::class.java

    /**
     * Starts listening for the verification SMS; the code in it goes to the listener.
     */
    fun startSmsRetriever(listener: OnSmsReceiveListener)
}
