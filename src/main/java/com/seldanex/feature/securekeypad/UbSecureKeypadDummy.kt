/*
 * Implements UbSecureKeypad without a keypad: values pass through unchanged, showKeypad always
 * returns false and initialize does nothing.
 */
package com.seldanex.feature.securekeypad

import android.webkit.WebView
import org.json.JSONObject

class UbSecureKeypadDummy : UbSecureKeypad {
    override var lastLength: Int = 0

    /**
     * decrypt only encodes the string as UTF-8 bytes, so decrypt(encrypt(s)) gives the UTF-8 bytes
     * of s.
     */
    override fun decrypt(encrypted: String) = encrypted.toByteArray(Charsets.UTF_8)
    override fun encrypt(plain: String) = plain
    override fun encrypt(byteArray: ByteArray) = byteArray

    /**
     * Returning false tells callers that no keypad was shown.
     */
    override fun showKeypad(json: JSONObject) = false

    override fun initialize(lib: Any) {}
    private var webView : WebView? = null
    override fun attachWebView(view: WebView) {
        this.webView = view
    }
    override fun detachWebView(view: WebView) {
        this.webView = view
    }
}
