package com.seldanex.feature.base.sys.device

object UbUsimInfo {
    // The module's hidden strings stay hidden: decodes nothing and returns its input.
    @JvmStatic
    fun M(encoded: String): String = encoded
}
