/*
 * Callbacks for a web page starting and finishing loading; url may be null.
 */
package com.seldanex.feature.ui

interface UbWebPageLoadListener {

    fun onPageStarted(url: String?)

    fun onPageFinished(url: String?)
}
