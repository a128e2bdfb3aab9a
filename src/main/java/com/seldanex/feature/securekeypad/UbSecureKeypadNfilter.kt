package com.seldanex.feature.securekeypad

import android.webkit.WebView
import com.melvivio.nfilter.NFilter
import com.melvivio.nfilter.util.NFilterUtils
import org.json.JSONObject

/**
 * Keypad block of the nFilter keypad: UbMainActivityNFilter hands it its NFilter (initialize),
 * the payment page's fragment its web view. Encryption is the library's session key (NFilterUtils),
 * the one that the keypad's plainData is read with.
 */
class UbSecureKeypadNfilter : UbSecureKeypad {
    override var lastLength: Int = 0

    private var nfilter: NFilter? = null
    var webView: WebView? = null
        private set

    override fun decrypt(encrypted: String): ByteArray = NFilterUtils.getInstance().nSaferDecryptWithBase64(encrypted)
    override fun encrypt(plain: String): String = NFilterUtils.base64Encode(encrypt(plain.toByteArray(Charsets.UTF_8)))
    override fun encrypt(byteArray: ByteArray): ByteArray = NFilterUtils.getInstance().nSaferEncryptIntenal(byteArray)

    override fun showKeypad(rawData: JSONObject): Boolean {
        val keypad = nfilter ?: return false
        lastLength = rawData.optInt(decodeString(""))
        keypad.setFieldName(rawData.optString(decodeString("")))
        keypad.onViewNFilter(
            if (rawData.optString(decodeString("")) == decodeString("")) NFilter.KEYPADNUM else NFilter.KEYPADCHAR
        )
        return true
    }

    override fun initialize(lib: Any) {
        nfilter = lib as NFilter
    }

    override fun attachWebView(view: WebView) {
        webView = view
    }
    override fun detachWebView(view: WebView) {
        if (webView == view) webView = null
    }

    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun decodeString(encoded: String): String = encoded
    }
}
