package com.seldanex.feature.base.payment

import android.webkit.WebView
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand

/**
 * An NFC tag read for payment: data is the page that UbServiceActivity opens. The web view does not
 * run it; the fragment starts the service activity instead.
 */
class UbNFCTagCommand(val data: String) : UbWebViewCommand() {
    override fun execute(webView: WebView) {}
}
