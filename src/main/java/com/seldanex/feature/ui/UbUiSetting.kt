/*
 * Declares a UI-settings block that exposes a UI type, a main activity class and a main fragment,
 * and builds overlay views for a given context and ConstraintLayout. Its type and option type are
 * fixed, so it takes only UbUiOption subtypes, such as the main activity and main fragment
 * override options.
 */
package com.seldanex.feature.ui

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionUser
import com.seldanex.feature.ui.fragment.UbBaseFragment

interface UbUiSetting : UbBlock, UbOptionUser<UbUiOption> {
    override val type: Class<UbUiSetting>
        get() = UbUiSetting::class.java

    override val optionType: Class<UbUiOption>
        get() = UbUiOption::class.java

    val uiType: UiType

    val mainActivity: Class<out UbBaseActivity>

    val mainFragment: UbBaseFragment

    fun getOverlayView(context: Context, layout: ConstraintLayout) : List<View>
}
