/*
 * UI option that supplies a view built for a given context and ConstraintLayout.
 */
package com.seldanex.feature.ui

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

interface UbOverlayViewOption : UbUiOption {
    fun overlayView(context: Context, layout: ConstraintLayout): View
}
