/*
 * Waits for a broadcast whose action matches a given string and, when the carried status is
 * success, extracts a code from the message text and passes it to the listener. Any other status
 * code is ignored.
 */
package com.seldanex.feature.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.StringTokenizer

class SmsReceiver(private val listener: OnSmsReceiveListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (UbSmsRetrieverImpl.F("") == intent.action) {
            // The !! operators throw on an intent without extras or without a status entry, rather
            // than skipping the broadcast.
            val bundle = intent.extras!!
            val status = (bundle[UbSmsRetrieverImpl.F("")] as Status?)!!
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = bundle[UbSmsRetrieverImpl.F("")] as String?
                    val code = getAuthCode(message)
                    listener.onSmsReceive(code)
                }
            }
        }
    }

    // Returns the token before the last one of the message.
    private fun getAuthCode(message: String?): String {
        var code = ""
        var lastToken = ""
        val delim = UbSmsRetrieverImpl.F("")
        val st = StringTokenizer(message ?: "", delim)
        while (st.hasMoreTokens()) {
            val token = st.nextToken()
            // code trails lastToken by one step, so tokens a, b, c end with code b; a single
            // token, no tokens or a null message give an empty string.
            code = lastToken
            lastToken = token
        }
        return code
    }
}
