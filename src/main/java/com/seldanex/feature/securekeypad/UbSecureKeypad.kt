/*
 * Declares the secure keypad block: it encrypts and decrypts entered values, shows the keypad from
 * JSON, receives the keypad library object and attaches a WebView. lastLength is shared with the
 * activity to detect when input is complete.
 */
package com.seldanex.feature.securekeypad

import android.webkit.WebView
import com.seldanex.core.block.UbBlock
import org.json.JSONObject

interface UbSecureKeypad : UbBlock {
    override val type: Class<UbSecureKeypad> get() {
        return UbSecureKeypad::class.java
    }

    fun decrypt(encrypted: String): ByteArray
    fun encrypt(plain: String): String

    fun encrypt(byteArray: ByteArray): ByteArray

    fun showKeypad(rawData: JSONObject): Boolean

    /**
     * lib is typed Any. UbMainActivityNFilter passes its NFilter instance here on each onStart.
     */
    fun initialize(lib: Any)

    fun attachWebView(view: WebView)
    fun detachWebView(view: WebView)

    var lastLength: Int
}
