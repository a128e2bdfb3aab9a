package com.seldanex.feature.base.sys.device

import com.seldanex.feature.base.sys.geo.GpsUtil

val UNIQUE_SSAID_PREFIX = GpsUtil.decodeString("")

object UbDeviceIdGetter {
    // The module's hidden strings stay hidden: decodes nothing and returns its input.
    @JvmStatic
    fun decodeString(encoded: String): String = encoded
}
