package com.seldanex.feature.ui.dialog

object UbCustomDialogKt {
    // The module's hidden strings stay hidden: decodes nothing and returns its input.
    @JvmStatic
    fun M(encoded: String): String = encoded
}
