/*
 * Base for a command run against a WebView. It carries a string callback that does nothing by
 * default, and subclasses decide in execute what runs.
 */
package com.seldanex.feature.ui.web.gateway

abstract class UbWebViewCommand(
    val callback: (String) -> Unit = {}
) {

    abstract fun execute(webView: android.webkit.WebView)

    companion object {
        // 두 개의 XOR 키를 번갈아 적용해 문자열을 복원한다.
        @JvmStatic
        fun decodeString(o: Any?): String {
            val s = o as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                // Same backward pairwise walk as the web package's decodeString, but the last
                // character uses 0x2e and the one before it uses 0x32.
                chars[i] = (s[i].toInt() xor 0x2e).toChar()
                val next = i - 1
                if (next < 0) {
                    break
                }
                i = next - 1
                chars[next] = (s[next].toInt() xor 0x32).toChar()
            }
            return String(chars)
        }
    }
}
