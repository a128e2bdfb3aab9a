/*
 * Handles a web view's navigation for a contract view by letting http(s) load normally and taking
 * every other non-null URL itself. Such a URL goes to the ubmcall factory when it recognises it,
 * or else becomes a system intent through view.handleIntent. On page finish it tells the view,
 * runs the registered web options once the URL has held for 500 ms, and sets the status bar color
 * from the page. Load errors go to two onReceivedError overloads: the legacy one returns on API 23
 * and above, and the request-based one acts only there, so at each API level only one of them
 * acts. Both overloads send errors to a local error page.
 */
package com.seldanex.android.ubpay.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldanex.core.Ubm
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.ubmcall.UbmcallFactory
import com.seldanex.feature.ui.web.UbWebOptionContainer
import com.seldanex.feature.ui.web.UbWebViewContract
import com.seldanex.feature.ui.web.isUrl
import com.seldanex.feature.ui.web.likeUrl
import com.seldanex.feature.ui.web.url.UbUrl
import java.net.URISyntaxException

class UbA22WebViewClientImpl(override val view: UbWebViewContract.View) : WebViewClient(), UbWebViewContract.ViewClient {
    /**
     * False from onPageStarted until onPageFinished, true after that; it is public, so other code
     * can read whether the current page has finished loading.
     */
    var isPageLoaded = false
    private var optionContainer: UbWebOptionContainer? = null
    /**
     * Resolved once at construction and reused by every URL check.
     */
    private val ubmcallFactory = Ubm.getBlock(UbmcallFactory::class.java)

    init {
        optionContainer = Ubm.getBlock(UbWebOptionContainer::class.java)
    }

    /**
     * For a non-http URL, checkUbmcall is tried first, and checkScheme then returns true for
     * whatever is left, so such a URL never loads in the web view. For example, "tel:123" is not a
     * ubmcall and opens the dialer. Returning super's result lets the web view load http(s) URLs
     * and null itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if(url != null) {
            if(url.startsWith("https") || url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url)
            } else {
                if(checkUbmcall(url) || checkScheme(url)) {
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun checkScheme(url: String): Boolean {
        Ubm.log.v(url)
        // The scheme is the text before the first colon; a string with no colon stays whole and
        // falls into the else branch.
        when(url.substringBefore(":")) {
            "intent" -> {
                // A malformed intent URI throws URISyntaxException, which is logged and the URL consumed.
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    Ubm.log.e(e.toString())
                    return true
                }
                // If the target package is not installed, the user is sent to its market details
                // page instead of launching the intent.
                val packageName = intent.`package`
                if(view.isInstalled(packageName)) {
                    view.handleIntent(Intent.ACTION_VIEW,url)
                } else {
                    view.handleIntent(Intent.ACTION_VIEW, "market://details?id=$packageName")
                }
            }
            "mailto" -> {
                view.handleIntent(Intent.ACTION_SENDTO,url)
            }
            "tel" -> {
                view.handleIntent(Intent.ACTION_DIAL,url)
            }
            "aptip" -> {
                // Launches the app when that package is installed, otherwise opens the fixed web
                // page.
                if(view.isInstalled("aptip.app")) {
                    view.handleIntent(Intent.ACTION_VIEW, url)
                } else {
                    view.handleIntent(Intent.ACTION_VIEW, "https://www.apti.co.kr/")
                }
            }
            else -> {
                view.handleIntent(Intent.ACTION_VIEW, url)
            }
        }
        return true
    }

    private fun checkUbmcall(url: String): Boolean {
        // Yields true only when the factory recognises the URL and creates a call. An
        // UndefinedUbmcall yields false, so shouldOverrideUrlLoading then passes the URL to
        // checkScheme.
        return if (isUbmcall(url)) {
            try {
                // The call's result is passed back to the view through ubmcallCallback.
                ubmcallFactory.create(url).execute { 
                    view.ubmcallCallback(it)
                }
                true
            } catch (e: UbmException.UndefinedUbmcall) {
                Ubm.log.printStackTrace(e)
                false
            }
        } else {
            false
        }
    }

    private fun isUbmcall(url: String): Boolean {
        return ubmcallFactory.isUbmcall(url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isPageLoaded = false
        this.view.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        isPageLoaded = true
        this.view.onPageFinished(url)
        Ubm.log.d("======================================")
        Ubm.log.d("   ${url}")
        Ubm.log.d("======================================\n")

        // && binds tighter than ||, so each splash check has its own null guard; only the two
        // splash URLs signal readiness.
        if(url != null && url.isUrl(UbUrl.Splash) || url != null && url.isUrl(UbUrl.SplashFirstTime)) {
            this.view.onReady(true)
        }

        // After 500 ms the options run only if the web view still shows this URL, so a page that
        // has already navigated away gets no stale onPageFinish. A null view or container skips
        // the step.
        view?.postDelayed({
            if (url == view.url) {
                optionContainer?.options?.forEach { webOption ->
                    webOption.onPageFinish(view, url)
                }
            }
        }, 500)

        /**
         * Status bar color follows the loaded page
         */
        view?.url?.toColor()?.let {
            changeStatusBarColor(it)
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        // On API 23 and above the request-based overload handles errors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return
        // Failures on ubmcall URLs are ignored, since those are handled outside the page.
        if(isUbmcall(failingUrl)) return
        Ubm.log.e(failingUrl + " has error " + errorCode + "\n" + description)
        // General load errors call showError and connection-level errors call showNetworkError.
        // Both groups then move to the local error page, and other codes are ignored.
        when(errorCode) {
            WebViewClient.ERROR_TOO_MANY_REQUESTS,
            WebViewClient.ERROR_FILE_NOT_FOUND,
            WebViewClient.ERROR_FILE,
            WebViewClient.ERROR_BAD_URL,
            WebViewClient.ERROR_UNSUPPORTED_SCHEME,
            WebViewClient.ERROR_REDIRECT_LOOP,
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_AUTHENTICATION,
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> {
                this.view.showError()
                this.view.moveTo(UbUrl.LocalError)
            }
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
            WebViewClient.ERROR_TIMEOUT,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_HOST_LOOKUP -> {
                this.view.showNetworkError()
                this.view.moveTo(UbUrl.LocalError)
            }
            else->{}
        }
    }

    private fun String?.toColor(): String? {
        return if (this == null) {
            null
        } else {
            if (this.likeUrl(UbUrl.Main))
                Ubm.getBlock(
                    UbAppConfig::class.java
                ).statusbarMainColor
            else
                COLOR_WHITE
        }
    }

    private fun changeStatusBarColor(color: String?) {
        if (color != null) {
            view.changeColor(Color.parseColor(color))
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A return inside this lambda leaves the whole method, so ubmcall pages get no error
            // handling.
            view?.url?.let { if (isUbmcall(it)) return }
            // Only main-frame failures replace the page.
            if (request?.isForMainFrame == false) return

            Ubm.log.e("${view?.url} has error ${error?.errorCode}\n" +
                    "Error Request : ${request?.method} ${request?.url}\n" +
                    "Description : ${error?.description}")

            // Uses the same two groups as the legacy overload, written as list-membership tests on
            // a nullable code; a null error matches neither.
            when(error?.errorCode) {
                in listOf(
                    WebViewClient.ERROR_AUTHENTICATION,
                    WebViewClient.ERROR_BAD_URL,
                    WebViewClient.ERROR_FILE,
                    WebViewClient.ERROR_FILE_NOT_FOUND,
                    WebViewClient.ERROR_IO,
                    WebViewClient.ERROR_PROXY_AUTHENTICATION,
                    WebViewClient.ERROR_REDIRECT_LOOP,
                    WebViewClient.ERROR_TOO_MANY_REQUESTS,
                    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME,
                    WebViewClient.ERROR_UNSUPPORTED_SCHEME) -> {
                    this.view.showError()
                    this.view.moveTo(UbUrl.LocalError)
                }
                in listOf(
                    WebViewClient.ERROR_CONNECT,
                    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
                    WebViewClient.ERROR_HOST_LOOKUP,
                    WebViewClient.ERROR_TIMEOUT)-> {
                    this.view.showNetworkError()
                    this.view.moveTo(UbUrl.LocalError)
                }
                else -> {}
            }
        }
    }

    /**
     * Public instance property that toColor uses as the fallback for every page that is not the
     * main page.
     */
    val COLOR_WHITE = "#FFFFFF"
}
