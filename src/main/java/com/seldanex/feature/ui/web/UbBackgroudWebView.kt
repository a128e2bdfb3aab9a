/*
 * A WebView that keeps acting as visible when its window is hidden or invisible, as long as the
 * visibility is not GONE.
 */
package com.seldanex.feature.ui.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class UbBackgroudWebView : WebView {
    /**
     * A null context throws at the !! before any WebView is built.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
    }

    // GONE이면 아무것도 하지 않고, 그 외의 가시성은 항상 VISIBLE로 전달한다.
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.GONE) {
            super.onWindowVisibilityChanged(View.VISIBLE)
        }
    }
}
