/*
 * Supplies the web UI setting, whose options are attachable, and resolves the main activity and
 * main fragment from them. Later attachments win, because each lookup takes the last matching
 * option. When no option matches, a fixed default is used.
 */
package com.seldanex.android.ubpay.ui

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldanex.core.block.option.UbOptionPublisher
import com.seldanex.feature.ui.UbBaseActivity
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.UbOverlayViewOption
import com.seldanex.feature.ui.UbOverrideMainActivityOption
import com.seldanex.feature.ui.UbOverrideMainFragmentOption
import com.seldanex.feature.ui.UbUiOption
import com.seldanex.feature.ui.UbUiSetting
import com.seldanex.feature.ui.UiType
import com.seldanex.feature.ui.fragment.UbBaseFragment

class UbA22UiSettingImpl: UbUiSetting, UbOptionPublisher {
    override val uiType: UiType = UiType.Web
    /**
     * Holds options in attach order; duplicates are kept, and only the last one of each override
     * type counts.
     */
    protected var uiOptions = arrayListOf<UbUiOption>()
    override val options: List<UbUiOption> get() {
        // Builds a new list and a new anonymous option on every read, so each call yields a fresh
        // fragment override.
        return listOf<UbUiOption>(object: UbOverrideMainFragmentOption {
            override fun overrideMainFragment(): UbBaseFragment {
                return UbA22WebviewFragment()
            }
        })
    }

    override val mainActivity: Class<out UbBaseActivity> get() {
        return try {
            (uiOptions.last {
                it is UbOverrideMainActivityOption
            } as UbOverrideMainActivityOption).overrideMainActivity()
        } catch (e: NoSuchElementException) {
            UbMainActivity::class.java
        }
    }

    override val mainFragment: UbBaseFragment get() {
        return try {
            (uiOptions.last {
                it is UbOverrideMainFragmentOption
            } as UbOverrideMainFragmentOption).overrideMainFragment()
        } catch (e: NoSuchElementException) {
            UbA22WebviewFragment()
        }
    }

    override fun attachOption(option: UbUiOption) {
        uiOptions.add(option)
    }

    override fun getOverlayView(context: Context, layout: ConstraintLayout): List<View> {
        // Every overlay option contributes one view, in attach order; an empty list means no
        // overlays.
        return uiOptions.filterIsInstance<UbOverlayViewOption>().map { it.overlayView(context,layout) }
    }
}
