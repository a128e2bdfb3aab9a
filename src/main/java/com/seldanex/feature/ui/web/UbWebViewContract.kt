/*
 * Links a web screen's view, presenter and client, with each side able to reach the others through
 * the view. The view receives page start and finish, readiness, theme colour and error states. It
 * also handles intent launches, install checks, native callbacks and moves to UbUrl targets.
 */
package com.seldanex.feature.ui.web

import com.seldanex.feature.ubmcall.UbmcallCallback
import com.seldanex.feature.ui.web.url.UbUrl

interface UbWebViewContract {
    interface ViewPresenter {
        fun getView(): View
        fun detach()
    }

    interface ViewClient {
        val view: View
    }

    interface View {
        fun getPresenter(): ViewPresenter
        fun getClient(): ViewClient

        fun onPageStarted(url: String?)
        fun onPageFinished(url: String?)
        fun onReady(isReady: Boolean)

        fun changeColor(themeColor: Int)

        fun showNetworkError()
        fun showError()

        fun handleIntent(scheme: String, href: String)
        fun isInstalled(packageName: String?): Boolean
        fun ubmcallCallback(callback: UbmcallCallback)

        fun moveTo(url: UbUrl, vararg extras: Pair<String, String>)
    }
}
