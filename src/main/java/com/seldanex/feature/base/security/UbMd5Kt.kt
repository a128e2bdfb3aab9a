package com.seldanex.feature.base.security

object UbMd5Kt {
    // The module's hidden strings stay hidden: decodes nothing and returns its input.
    @JvmStatic
    fun M(encoded: String): String = encoded
}
