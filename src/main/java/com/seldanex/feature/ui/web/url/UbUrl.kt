package com.seldanex.feature.ui.web.url

import com.seldanex.core.Ubm

/**
 * The module's pages: url is the page's path on the configured domain (matched as a substring),
 * toString the full URL. LocalError is a local page that loads without the network.
 */
enum class UbUrl(val url: String) {
    Splash("/splash"),
    SplashFirstTime("/splash/first"),
    LocalError("about:blank"),
    Main("/main");

    override fun toString(): String = if (this == LocalError) url else Ubm.conf.domain + url
}
