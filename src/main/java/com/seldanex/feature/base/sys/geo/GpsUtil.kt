package com.seldanex.feature.base.sys.geo

object GpsUtil {
    // The module's hidden strings stay hidden: decodes nothing and returns its input.
    @JvmStatic
    fun decodeString(encoded: String): String = encoded
}
