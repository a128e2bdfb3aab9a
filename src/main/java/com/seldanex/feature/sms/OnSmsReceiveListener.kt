/*
 * Callback that receives the verification code taken from an incoming SMS.
 */
package com.seldanex.feature.sms

interface OnSmsReceiveListener {
    fun onSmsReceive(code: String)
}
