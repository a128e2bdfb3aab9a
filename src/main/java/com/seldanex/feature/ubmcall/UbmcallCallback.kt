package com.seldanex.feature.ubmcall

/**
 * The page's callback function (key) and the data handed to it.
 */
class UbmcallCallback(val key: String, val data: String = "") {
    companion object {
        // The module's hidden strings stay hidden: decodes nothing and returns its input.
        @JvmStatic
        fun decodeString(encoded: Any?): String = encoded as String
    }
}
