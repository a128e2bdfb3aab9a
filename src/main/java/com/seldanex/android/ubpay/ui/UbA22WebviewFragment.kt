/*
 * Hosts a WebView screen that starts on a splash route and then passes traffic between page
 * scripts and native features. On activity creation it reads a start URL from the hosting
 * activity's intent, subscribes to the gateway, and loads the splash page with query parameters
 * built by moveTo. The error buttons, and the back key on the local error page, reload that same
 * splash route. Gateway commands are either launched in a separate service activity (NFC tags) or
 * run against the WebView, while native callbacks reach the page as JavaScript function calls.
 * onDestroyView detaches the secure keypad, unsubscribes, and wipes form data, cache, history and
 * cookies before destroying the WebView.
 */
package com.seldanex.android.ubpay.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.seldanex.core.Ubm
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.payment.UbNFCTagCommand
import com.seldanex.feature.base.sys.apps.UbInstalledApps
import com.seldanex.feature.securekeypad.UbSecureKeypad
import com.seldanex.feature.securekeypad.UbSecureKeypadClickListener
import com.seldanex.feature.ubmcall.UbmcallCallback
import com.seldanex.feature.ui.BackPressableFragment
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbWebPageLoadListener
import com.seldanex.feature.ui.fragment.UbBaseFragment
import com.seldanex.feature.ui.service.KEY_NAVIGATION_USING
import com.seldanex.feature.ui.service.KEY_SERVICE_TITLE
import com.seldanex.feature.ui.service.KEY_SERVICE_URL
import com.seldanex.feature.ui.service.UbServiceActivity
import com.seldanex.feature.ui.web.UbWebViewContract
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import com.seldanex.feature.ui.web.gateway.UbWebViewGatewayObserver
import com.seldanex.feature.ui.web.isUrl
import com.seldanex.feature.ui.web.url.UbUrl
import com.seldanex.mod.a22.R

/**
 * The layout passed in must contain views with the ids webView, btnConfirm, btnRefresh, error and
 * networkerror, because onViewCreated looks each one up and stores it in a lateinit field.
 */
open class UbA22WebviewFragment(val layout: Int = R.layout.fragment_ub_webview) : UbBaseFragment(layout),
                                                                              UbWebViewContract.View,
                                                                              BackPressableFragment,
                                                                              UbSecureKeypadClickListener,
                                                                              UbWebViewGatewayObserver {

    /**
     * Set in onViewCreated; isBackPress, moveTo and the callbacks that read these fields must only
     * run after that.
     */
    private lateinit var webView: WebView
    private lateinit var btnConfirm: Button
    private lateinit var btnRefresh: Button
    private lateinit var error: View
    private lateinit var networkerror: View
    /**
     * Holds only the most recently opened popup window, so onDestroyView can dismiss it.
     */
    private var popupDialog: Dialog? = null
    var webpageLoadListener: UbWebPageLoadListener? = null
    /**
     * One client instance, built with this fragment, is returned by getClient and installed on the
     * WebView.
     */
    private val client = UbA22WebViewClientImpl(this)
    /**
     * Starts as an empty string and is replaced, possibly with null, in onActivityCreated; null
     * and empty both lead to the splash route with only enter=app.
     */
    var startUrl: String? = ""

    override fun getClient(): UbA22WebViewClientImpl = client
    override fun getPresenter(): UbWebViewContract.ViewPresenter {
        TODO("not implemented")
    }

    /**
     * Always returns true, so the fragment consumes every back press; on other pages it evaluates
     * "javascript:ub.web.back();" and leaves navigation to the page.
     */
    override val isBackPress: Boolean get() {
        val url = webView.url
        if (url.isUrl(UbUrl.LocalError)) {
            if (!startUrl.isNullOrEmpty()) {
                moveTo(UbUrl.Splash, "url" to "$startUrl&enter=app")
            } else
                moveTo(UbUrl.Splash, "enter" to "app")
        } else {
            Ubm.log.d("${webView.url} -> ub.web.back()")
            callbackJavaScript(webView, "ub.web.back")
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webView)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        btnRefresh = view.findViewById(R.id.btnRefresh)
        error = view.findViewById(R.id.error)
        networkerror = view.findViewById(R.id.networkerror)

        webView.apply {
            webViewClient = getClient()
            // onCreateWindow is only invoked because setSupportMultipleWindows(true) is set below;
            // each popup gets its own child WebView shown in a full-screen dialog.
            webChromeClient = object : WebChromeClient() {
                // This is called when a page want to open a window
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean,
                                            resultMsg: Message): Boolean {
                    // This will hold the new window
                    val childWebView = WebView(activity)

                    // Use a plain WebViewClient for the child window
                    childWebView.webViewClient = WebViewClient()

                    // Enable JS for this one
                    childWebView.settings.javaScriptEnabled = true

                    // Create a new dialog with the WebView
                    val dialog = Dialog(activity as Context)
                    // Destroying the child on dismiss covers both window.close() from the page and
                    // the dismiss in onDestroyView.
                    dialog.setContentView(childWebView)
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialog.setOnDismissListener { childWebView.destroy() }
                    popupDialog = dialog
                    dialog.show()

                    // This will be called on the window.close() call on the JS
                    childWebView.webChromeClient = object : WebChromeClient() {
                        override fun onCloseWindow(window: WebView) {
                            // Dismiss the dialog
                            dialog.dismiss()
                        }
                    }

                    // This is how we pass the new window to the main one which will send it to JS
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    // The child must be placed on the transport before sendToTarget so the
                    // opener's window object binds to it; returning true reports that a window was
                    // created.
                    transport.webView = childWebView
                    resultMsg.sendToTarget()

                    return true
                }

                // Page console output goes to the app log, then the default handling runs.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    Ubm.log.i("## Web: ${consoleMessage?.message()}")
                    return super.onConsoleMessage(consoleMessage)
                }
            }

            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
                useWideViewPort = true
                textZoom = 100
                setSupportMultipleWindows(true)
                javaScriptCanOpenWindowsAutomatically = true

                if (Build.VERSION.SDK_INT >= 26) this.safeBrowsingEnabled = false
                if (Build.VERSION.SDK_INT >= 21) this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // Appends the app type from the UbAppConfig block so loaded pages can read it from
                // the user agent.
                setUserAgentString(
                        "${this.userAgentString} apptype:${Ubm.getBlock(UbAppConfig::class.java).appType}"
                )
            }

            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        // Both buttons hide their own overlay and reload the splash route built the same way as in
        // onActivityCreated.
        btnConfirm.setOnClickListener {
            error.visibility = View.GONE
            if (!startUrl.isNullOrEmpty()) {
                moveTo(UbUrl.Splash, "url" to "$startUrl&enter=app")
            } else
                moveTo(UbUrl.Splash, "enter" to "app")
        }
        btnRefresh.setOnClickListener {
            networkerror.visibility = View.GONE
            if (!startUrl.isNullOrEmpty()) {
                moveTo(UbUrl.Splash, "url" to "$startUrl&enter=app")
            } else
                moveTo(UbUrl.Splash, "enter" to "app")
        }
        // Cookies are cleared before the first load, so the splash page starts with none.
        clearCookie()

        // The keypad is attached only if its block is registered; if not, the error is logged and
        // the screen runs without it.
        try {
            Ubm.getBlock(UbSecureKeypad::class.java).apply {
                attachWebView(webView)
            }
        } catch (e: UbmException.NoSuchBlock) {
            Ubm.log.printStackTrace(e)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the host is not UbMainActivity, startUrl stays empty and the gateway is not
        // subscribed here, so the splash page loads with just enter=app.
        val act: UbMainActivity? = activity as? UbMainActivity
        if (act != null) {
            startUrl = act.intent?.getStringExtra(UbMainActivity.START_URL)
            subscribeGateway()
        }
        if (!startUrl.isNullOrEmpty()) {
            moveTo(UbUrl.Splash, "url" to "$startUrl&enter=app")
        } else {
            moveTo(UbUrl.Splash, "enter" to "app")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    // implementation of UbSecureKeypadClickListener
    override fun onSecureKeypadEvent(script: String) {
        // Runs the keypad-supplied script in the page; its result is ignored.
        webView.evaluateJavascript(script) {}
    }

    /**
     * Gateway subscription follows readiness; onDestroyView calls this with false to stop further
     * commands.
     */
    override fun onReady(isReady: Boolean) {
        if (isReady)
            subscribeGateway()
        else
            unsubscribeGateway()
    }

    private fun subscribeGateway() {
        Ubm.getBlock(UbWebViewGateway::class.java).subscribe(this)
    }
    private fun unsubscribeGateway() {
        Ubm.getBlock(UbWebViewGateway::class.java).unsubscribe(this)
    }
    // implements UbWebViewGatewayObserver
    override fun notifyCommand(command: UbWebViewCommand) {
        Ubm.log.v("NotifyItem ${command::class.java.name}")

        // NFC tag commands do not touch this WebView: command.data is opened as the URL of
        // UbServiceActivity with an empty title and navigation turned off.
        if (command is UbNFCTagCommand) {

            val context = Ubm.getBlock(UbActivityHolder::class.java).context
            Intent(context, UbServiceActivity::class.java).apply {
                putExtra(KEY_SERVICE_TITLE, "")
                putExtra(KEY_SERVICE_URL, command.data)
                putExtra(KEY_NAVIGATION_USING, false)
            }.let {
                context.startActivity(it)
            }
        } else {
            try {
                // post queues the command on the WebView's thread, so these catches cover only
                // exceptions thrown while posting, not ones raised later inside execute.
                webView.post {
                    command.execute(webView)
                }
            } catch (ise: IllegalStateException) {
                Ubm.log.e("IllegalStateException on notifyCommand(command). WebView has not initialized.")
                Ubm.log.printStackTrace(ise)
            } catch (npe: NullPointerException) {
                Ubm.log.e("NullPointerException on notifyCommand(command). WebView has not initialized.")
                Ubm.log.printStackTrace(npe)
            }
        }
    }

    override fun onPageStarted(url: String?) {
        webpageLoadListener?.onPageStarted(url)
    }

    override fun onPageFinished(url: String?) {
        webpageLoadListener?.onPageFinished(url)
    }

    @SuppressLint("InlinedApi")
    override fun changeColor(color: Int) {
        // Only on API 23 and above: white sets the light status bar flag so icons turn dark, any
        // other color clears just that bit and keeps the other flags.
        if (Build.VERSION.SDK_INT >= 23) {
            activity?.apply {
                window?.statusBarColor = color
            }

            view?.run {
                systemUiVisibility = if (color == Color.WHITE) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    /**
     * Pairs become "key=value" joined by "&" after "?", without encoding; moveTo(Splash, "enter"
     * to "app") loads "<Splash>?enter=app", and no pairs loads the bare URL.
     */
    override fun moveTo(url: UbUrl, vararg param: Pair<String, String>) {
        webView.loadUrl(
                param.takeIf { it.isNotEmpty() }
                        ?.joinToString("&", prefix = "$url?") { "${it.first}=${it.second}" }
                        ?: url.toString())
    }

    /**
     * Loads the string as given, with no splash parameters added.
     */
    fun moveTo(url: String) {
        webView.loadUrl(url)
    }

    /**
     * The callback key names the JavaScript function and the callback data becomes its argument.
     */
    override fun ubmcallCallback(callback: UbmcallCallback) {
        callbackJavaScript(webView, callback.key, callback.data)
    }

    /**
     * A blank function name does nothing; data is inserted verbatim, so it must be a valid JS
     * expression, e.g. "cb" with {"a":1} gives "javascript:cb({"a":1});" and the default gives
     * "cb();".
     */
    private fun callbackJavaScript(webView: WebView, callback: String, data: String = "", jsCallback: (String) -> Unit = {}) {
        if (callback.isNotBlank()) {
            val script = "javascript:$callback($data);"
            Ubm.log.v(" ** CB : $callback -> ${Ubm.util.prettyJson(data)}")
            webView.evaluateJavascript(script) {
                jsCallback(it)
            }
        }
    }

    /**
     * The keypad is detached and the gateway unsubscribed before the WebView is destroyed, so
     * neither can reach it afterwards; a missing keypad block is ignored.
     */
    override fun onDestroyView() {
        try {
            val secureKeypad: UbSecureKeypad = Ubm.getBlock(UbSecureKeypad::class.java)
            secureKeypad.detachWebView(webView)
        } catch (e: UbmException.NoSuchBlock) {}

        onReady(false)
        popupDialog?.dismiss()
        popupDialog = null
        webView.clearFormData()
        webView.clearCache(true)
        webView.clearHistory()
        clearCookie()
        webView.destroy()

        super.onDestroyView()

        Ubm.log.e("Webview is onDestroy")
    }

    /**
     * On API 21 and above removal is asynchronous with ignored callbacks, then flushed; older
     * versions remove cookies between startSync and stopSync, then sync.
     */
    private fun clearCookie() {
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().apply {
                removeSessionCookies {}
                removeAllCookies {}
                flush()
            }
        } else {
            CookieSyncManager.createInstance(context).run {
                startSync()
                CookieManager.getInstance().run {
                    removeSessionCookie()
                    removeAllCookie()
                }
                stopSync()
                sync()
            }
        }
    }

    /**
     * The data string is parsed as a Uri and started as an implicit intent with the given action;
     * nothing happens if the fragment has no context.
     */
    override fun handleIntent(action: String, data: String) {
        Ubm.log.v("handleIntent : [$action] $data")
        val uri = Uri.parse(data)
        context?.let {
            it.startActivity(Intent(action, uri))
        }
    }

    /**
     * A null package name gives false without a lookup; otherwise the fragment must be attached,
     * because context is force-unwrapped.
     */
    override fun isInstalled(packageName: String?): Boolean =
            packageName?.let {
                UbInstalledApps(context!!).isInstalled(it)
            } ?: false

    /**
     * The overlays shown by these methods stay visible until the matching button hides them again.
     */
    override fun showError() {
        error.visibility = View.VISIBLE
    }

    override fun showNetworkError() {
        networkerror.visibility = View.VISIBLE
    }
}
