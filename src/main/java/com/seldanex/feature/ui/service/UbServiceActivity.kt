/*
 * Shows a web page in a plain WebView, taking the title, address and back behaviour from the
 * launching intent's extras. onCreate assigns webView before onBackPressed can use it.
 */
package com.seldanex.feature.ui.service

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldanex.feature.ui.UbBaseActivity

import com.seldanex.feature.ubmcall.Ubmcall
import com.seldanex.feature.ui.web.decodeString

@JvmField
val KEY_SERVICE_URL = decodeString("")
@JvmField
val KEY_SERVICE_TITLE = Ubmcall.decodeString("")
@JvmField
val KEY_NAVIGATION_USING = decodeString("")

/**
 * A service page (KEY_SERVICE_URL) in its own web view, titled KEY_SERVICE_TITLE; back goes back
 * in the page's history while KEY_NAVIGATION_USING is true.
 */
class UbServiceActivity : UbBaseActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra gives an empty title rather than null.
        title = intent.getStringExtra(KEY_SERVICE_TITLE) ?: ""
        webView = WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        setContentView(webView)
        // Without a URL extra nothing is loaded and the view stays blank.
        intent.getStringExtra(KEY_SERVICE_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back uses the page history only when the flag extra is present and true and the page has
        // somewhere to go back to; otherwise the activity's normal back handling runs.
        if (intent.getBooleanExtra(KEY_NAVIGATION_USING, false) && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
