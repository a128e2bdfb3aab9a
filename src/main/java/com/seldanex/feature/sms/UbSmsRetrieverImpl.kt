package com.seldanex.feature.sms

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Starts Google's SMS retriever and registers SmsReceiver for the message it broadcasts.
 */
class UbSmsRetrieverImpl(private val context: Context) : UbSmsRetriever {
    private var receiver: SmsReceiver? = null

    override fun startSmsRetriever(listener: OnSmsReceiveListener) {
        receiver?.let { context.unregisterReceiver(it) }
        val newReceiver = SmsReceiver(listener)
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(newReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(newReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        receiver = newReceiver
        SmsRetriever.getClient(context).startSmsRetriever()
    }

    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun F(encoded: String): String = encoded
    }
}
