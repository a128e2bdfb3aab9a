/*
 * Runs a named JavaScript function in a WebView with data as its argument and passes the script's
 * result string to the callback.
 */
package com.seldanex.feature.ui.web.gateway

import android.webkit.WebView
import com.seldanex.core.Ubm
import com.seldanex.feature.base.security.decodeString as decodeMd5String
import com.seldanex.feature.ubmcall.Ubmcall

abstract class UbWebViewJsCommand(
    val jsFunction: String,
    val data: String?,
    callback: (String) -> Unit = {}
) : UbWebViewCommand(callback) {

    override fun execute(webView: android.webkit.WebView) {
        // Null data is sent as an empty argument.
        callbackJavaScript(webView, jsFunction, data ?: "", callback)
    }

    private fun callbackJavaScript(
        view: WebView,
        command: String,
        data: String,
        jsCallback: (String) -> Unit = {}
    ) {
        // A blank function name skips evaluation entirely, so the callback is never called.
        if (command.isBlank()) {
            return
        }

        // The data is placed raw between the parentheses, so it must already be valid JavaScript
        // argument text.
        var jsCommand = StringBuilder()
            .append(Ubmcall.decodeString(""))
            .append(command)
            .append('(')
            .append(data)
            .append(decodeMd5String(""))
            .toString()

        // The data is also pretty-printed into a verbose log before evaluation.
        Ubm.log.v("${Ubmcall.decodeString("")}$command${decodeMd5String("")}${Ubm.util.prettyJson(data)}")

        // evaluateJavascript delivers the result asynchronously.
        view.evaluateJavascript(jsCommand) { value ->
            jsCallback(value)
        }
    }
}
