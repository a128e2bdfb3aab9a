/*
 * Defines an option that hooks WebView creation and page-finished events.
 */
package com.seldanex.feature.ui.web

import android.webkit.WebView
import com.seldanex.core.block.option.UbOption

interface UbWebOption : UbOption {
    fun onCreate()

    fun onPageFinish(view: WebView, url: String?)
}
